/*
 * Button under a role portrait showing a buy face while the role is at level 0 and a select face
 * once it has a level. For the selected role it shows a selected face instead, and it darkens
 * while pressed.
 */
package com.torvivio.doodle.ui.window.info;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;

public class SelectWindowGameButton extends WindowGameButton{
	private TextureRegion selectedRegion;
	/**
	 * True while the face is select (or the one passed to init); judge looks up a region only when
	 * this disagrees with the level.
	 */
	private boolean _switch = true;
	private Role role;

	public SelectWindowGameButton(InfoWindow infoWindow, Role role, float x,
			float y) {
		super(x, y);
		this.role = role;
	}
	
	public void init(TextureRegion backGround){
		super.init(backGround);
		selectedRegion = Resource.getInfoRegion("selected");
		// Reset so a level-0 role gets the buy face at once; otherwise the passed-in background
		// stays.
		_switch = true;
		judge();
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// Rechecked every frame so the face changes as soon as the level rises.
		judge();
		
		batch.setColor(Comman.NORMAL_COLOR);
		if(listener.isPressed())
			batch.setShader(ShaderUtil.getAllDarkShader());
		if(InfoWindow.selectedRole == role){
			batch.draw(selectedRegion, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
		else{
			batch.draw(backGround, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
		drawExtra(batch);
		if(isPressed())
			batch.setShader(null);
	}

	private void judge() {
		if(_switch && role.getRoleLevel() == 0){
			_switch = false;
			this.backGround = Resource.getInfoRegion("buy");
		}
		else if(!_switch && role.getRoleLevel() > 0){
			_switch = true;
			this.backGround = Resource.getInfoRegion("select");
		}
	}
}
