/*
 * Modal detail window for one role that slides in from y = 800 in a 480-wide layout. It shows the
 * role's portrait, one star per level up to four, and text from a font drawer, and slides out
 * again via its OK button. enter and quit ignore calls while an animation runs. quit removes the
 * window from the stage, which the portraits detect through hasParent.
 */
package com.torvivio.doodle.ui.window.info;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.RoleTipFontDrawer;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;

public class RoleTip extends Window {
	private TextureRegion bg;
	private TextureRegion star;
	private TextureRegion roleHead;
	private WindowGameButton ok;
	private RoleTipFontDrawer drawer;
	private Role role;
	private InfoWindow infoWindow;
	
	public RoleTip(InfoWindow infoWindow) {
		super("", new WindowStyle(FontResource.getInfoRoleFont(), Color.BLACK, null));
		this.infoWindow = infoWindow;
		ok = new WindowGameButton(110f, -10f);
		ok.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				quit();
			}
		});
		setTransform(false);
		setModal(true);
		setMovable(false);
		setKeepWithinStage(false);
		setClip(false);
		
		setSize(375, 409);
		// Parked above at y = 800, centred at x = (480 - 375)/2 = 52.5.
		setPosition((480 - getWidth()) / 2, 800);
		drawer = new RoleTipFontDrawer(this);
		
		addActor(ok);
	}
	
	public void init(){
		bg = Resource.getInfoRegion("detailbg");
		star = Resource.getShopRegion("star");
		ok.init(Resource.getShopRegion("ok"));
	}
	
	/**
	 * Sets role and roleHead, which draw relies on, so this must run before the tip is drawn.
	 */
	public void enter(Role role){
		if(getActions().size != 0)
			return;
		
		this.role = role;
		ShaderUtil.allDark = true;
		clearActions();
		setPosition((480 - getWidth()) / 2, 800);
		setVisible(true);
		// Drops to 185.5, 10 px below the rest point (800 - 409)/2 = 195.5, then settles back up.
		addAction(Actions.sequence(
				Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight() -20) / 2, 0.2f, Interpolation.circleOut),
				Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2, 0.1f, Interpolation.linear)));
		infoWindow.getStage().addActor(this);
		if(role == Role.girl){
			roleHead = Resource.getInfoRegion("girl");
		}
		else if(role == Role.boy){
			roleHead = Resource.getInfoRegion("boy");
		}
		else if(role == Role.dog){
			roleHead = Resource.getInfoRegion("dog");
		}
		else if(role == Role.cat){
			roleHead = Resource.getInfoRegion("cat");
		}
	}
	
	public void quit(){
		if(getActions().size != 0)
			return;
		
		// Dips 20 px, rises to y = 800, then removes itself from the stage.
		addAction(Actions.sequence(
				Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2 -20, 0.15f, Interpolation.linear),
				Actions.moveTo(getX(), 800, 0.2f),
				Actions.removeActor()));
	}
	
	/**
	 * Maps slide position to a darkness percent: 0.4 when centred, about 0.85 at y = 800 (1 - (1 -
	 * 604.5/800) × 0.6).
	 */
	public float calculateWindowPercent(){
		float percent = 1 - (getY() - (800 - getHeight()) / 2) / 800;
		percent = 1 - percent * 0.6f;
		return percent;
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Reset first so the tip is not drawn with the dark shader left by portraits drawn before
		// it.
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(bg, getX(), getY());
		super.draw(batch, parentAlpha);
		batch.draw(roleHead, getX() + 130, getY()+235);
		// Each star is 33 px right of the previous one.
		if(role.getRoleLevel() > 0)
			batch.draw(star, getX()+125, getY()+200);
		if(role.getRoleLevel() > 1)
			batch.draw(star, getX()+158, getY()+200);
		if(role.getRoleLevel() > 2)
			batch.draw(star, getX()+191, getY()+200);
		if(role.getRoleLevel() > 3)
			batch.draw(star, getX()+224, getY()+200);
		drawer.draw(batch);
	}

	public Role getRole() {
		return role;
	}
}
