/*
 * One picture in the RoleStage carousel, drawn through the shared all-dark shader with a "percent"
 * uniform taken from its x position, its active flag and the coin tip's height.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.role.Role;

public class RoleImage extends Image {

	private RoleStage roleStage;
	private boolean active;
	private float coinPercent;
	private Role role;
	public RoleImage(RoleStage roleStage,Role role) {
		this.roleStage=roleStage;
		this.role=role;
	}
	public void init(TextureRegion region){
		this.setDrawable(new TextureRegionDrawable(region));
		this.setSize(region.getRegionWidth(),region.getRegionHeight());
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		batch.setShader(ShaderUtil.getAllDarkShader());
		// coinPercent stays 0 while the tip is off the stage, which selects the position-based
		// branches below.
		if(roleStage.getShopWindow().getCoinTip().hasParent()){
			coinPercent=roleStage.getShopWindow().getCoinTip().calculateWindowPercent();
		}else{
			coinPercent=0;
		}
		if(!active){
			// Inactive images brighten as they near the centre x 95; at x -30 or 250 the value
			// floors at 0.35.
			ShaderUtil.getAllDarkShader().setUniformf("percent",Math.max(0.35f,1-Math.abs(this.getX()-95)/100));
			
		}else if(coinPercent>0){
			ShaderUtil.getAllDarkShader().setUniformf("percent",coinPercent);
		}else{
			// Here coinPercent is not positive, so the centred image at x 95 gets 1 and fades half
			// as fast as inactive ones.
			ShaderUtil.getAllDarkShader().setUniformf("percent",Math.max(0.35f,1-Math.abs(this.getX()-95)/200)-coinPercent*2);
		}
		super.draw(batch, parentAlpha);
		if(coinPercent==0){
			batch.setShader(null);
		}else{
			// While the tip is up, the dark shader stays set for whatever draws next; CoinTip.draw
			// clears it.
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent",coinPercent);
		}
	}
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	public Role getRole(){
		return role;
	}
}
