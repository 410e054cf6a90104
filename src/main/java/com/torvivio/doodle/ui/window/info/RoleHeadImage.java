/*
 * Draws one role's portrait in the info window. When it is not the selected role, the all-dark
 * shader dims it. A select badge or, at level 0, a lock badge goes on top. The dim level is
 * animated in act, and while the role tip is open the badges darken with the tip's slide position.
 * In study mode the shader follows the role's isBright flag instead.
 */
package com.torvivio.doodle.ui.window.info;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;

public class RoleHeadImage extends Widget {
	private TextureRegion roleRegion;
	private TextureRegion select;
	private TextureRegion lock;
	private Role role;
	private float headAlpha = 1f;
	private InfoWindow infoWindow;
	
	public RoleHeadImage(InfoWindow infoWindow, Role role) {
		super();
		this.role = role;
		this.infoWindow = infoWindow;
		setSize(116, 146);
	}
	
	public void init(){
		if(role == Role.cat){
			roleRegion = Resource.getInfoRegion("cat");
		}
		else if(role == Role.dog){
			roleRegion = Resource.getInfoRegion("dog");
		}
		else if(role == Role.boy){
			roleRegion = Resource.getInfoRegion("boy");
		}
		else if(role == Role.girl){
			roleRegion = Resource.getInfoRegion("girl");
		}
		select = Resource.getInfoRegion("unlock");
		// Unselected heads start at 0.3; the first act lifts this to the 0.5 floor.
		if(InfoWindow.selectedRole != role)
			headAlpha = 0.3f;
		else
			headAlpha = 1;
		lock = Resource.getInfoRegion("locked");
	}
	
	/**
	 * headAlpha moves at 3 per second toward 1 when selected and toward 0.5 otherwise, so 0.5 to 1
	 * takes about 0.17 s.
	 */
	public void act(float delta) {
		super.act(delta);
		if(InfoWindow.selectedRole != role){
			if(headAlpha > 0.5)
				headAlpha -= delta * 3f;
			if(headAlpha < 0.5f)
				headAlpha = 0.5f;
		}
		else{
			if(headAlpha < 1)
				headAlpha += delta * 3f;
			if(headAlpha > 1)
				headAlpha = 1;
		}
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(Comman.STUDY_IN_USE){
			if(role.isBright()){
				batch.setShader(null);
			}
			else{
				batch.setShader(ShaderUtil.getAllDarkShader());
			}
		}
		else{
			if(InfoWindow.selectedRole != role){
				batch.setShader(ShaderUtil.getAllDarkShader());
				ShaderUtil.getAllDarkShader().setUniformf("percent", headAlpha);
			}
			else{
				// For the selected head the dark shader is set only while the tip is closed; with
				// it open the batch keeps whatever shader it already had.
				if(!infoWindow.getRoleTip().hasParent()){
					batch.setShader(ShaderUtil.getAllDarkShader());
					ShaderUtil.getAllDarkShader().setUniformf("percent", headAlpha);
				}
			}
		}
		batch.draw(roleRegion, getX(), getY());
		
		if(Comman.STUDY_IN_USE){
			if(role.isBright()){
				batch.setShader(null);
			}
			else{
				batch.setShader(ShaderUtil.getAllDarkShader());
			}
		}
		else{
			// Badge pass: with the tip open, unselected badges use the tip's darkness percent;
			// with it closed the shader is cleared.
			if(InfoWindow.selectedRole != role && infoWindow.getRoleTip().hasParent()){
				batch.setShader(ShaderUtil.getAllDarkShader());
				ShaderUtil.getAllDarkShader().setUniformf("percent", infoWindow.getRoleTip().calculateWindowPercent());
			}
			else if(!infoWindow.getRoleTip().hasParent()){
				batch.setShader(null);
			}
		}
		if(InfoWindow.selectedRole == role){
			batch.draw(select, getX()+64, getY()+10);
		}
		else{
			if(role.getRoleLevel() == 0)
				batch.draw(lock, getX()+64, getY());
		}
	}
}
