/*
 * A modal 360x230 pop-up over the shop that slides down from y 800 to the centre of a 480x800
 * layout. Its back button sends it off again, and its ok button sends it off and then calls the
 * shop's toCoin. enter, quit and goToCoin each do nothing while an action is still running, so
 * repeated taps never stack animations. init must run before the first draw, which uses the
 * background it loads.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.window.ShopWindow;

public class CoinTip extends Window {

	private TextureRegion bg;
	private WindowGameButton quit;
	private WindowGameButton ok;
	private ShopWindow shopWindow;
	public CoinTip(ShopWindow shopWindow) {
		super("", new WindowStyle(FontResource.getInfoTargetFont(), Color.BLACK, null));
		this.shopWindow=shopWindow;
		quit=new WindowGameButton(300, 150);
		quit.setAfterUpTask(new Runnable() {
			public void run() {
				quit();
			}
		});
		ok = new  WindowGameButton(100, -20);
		ok.setAfterUpTask(new Runnable() {
			public void run() {
				goToCoin();
			}
		});
		this.setTransform(false);
		this.setModal(true);
		this.setMovable(false);
		this.setKeepWithinStage(false);
		this.setClip(false);
		this.setSize(360, 230);
		this.setPosition((480-this.getWidth())/2, 800);
		this.addActor(quit);
		this.addActor(ok);
	}
	public void init(){
		bg=Resource.getShopRegion("ctip");	
		quit.init(Resource.getShopRegion("back"));
		ok.init(Resource.getShopRegion("ok"));
	}
	public void enter(){
		if(this.getActions().size==0){
			ShaderUtil.allDark=true;
			this.clearActions();
			this.setPosition((480-this.getWidth())/2, 800);
			this.setVisible(true);
			// With height 230 it first overshoots to y 275, 10 below the centred y 285, then
			// settles up to 285 over 0.1 s.
			this.addAction(Actions.sequence(Actions.moveTo((480-this.getWidth())/2,(800-this.getHeight()-20)/2,0.2f,Interpolation.circleOut),
											Actions.moveTo((480-this.getWidth())/2,(800-this.getHeight())/2,0.1f,Interpolation.linear)));
			shopWindow.getStage().addActor(this);
		}

	}
	public void quit(){
		if(this.getActions().size==0){
			// The tip dips 20 below centre, rises off the top to y 800 at the x it has when the
			// sequence is built, then removes itself.
			this.addAction(Actions.sequence(Actions.moveTo((480-this.getWidth())/2,(800-this.getHeight())/2-20,0.15f,Interpolation.linear),
											Actions.moveTo(this.getX(), 800,0.2f),
											Actions.removeActor()));

		}
	}
	public void goToCoin(){
		if(this.getActions().size==0){
			this.addAction(Actions.sequence(Actions.moveTo((480-this.getWidth())/2,(800-this.getHeight())/2-20,0.15f,Interpolation.linear),
											Actions.moveTo(this.getX(), 800,0.2f),
											Actions.run(new Runnable(){

												@Override
												public void run() {
													// The tip is removed before toCoin runs, so
													// hasParent is already false when the shop changes
													// view.
													CoinTip.this.remove();
													shopWindow.toCoin();
												}
												
											})));

		}
	}
	public float calculateWindowPercent(){
		// Maps height to a darkening level for the shop behind: 0.4 at the centred y 285, 0.385 at
		// the dip to 265, and about 0.786 at y 800.
		return 1-(1-(this.getY()-(800-this.getHeight())/2)/800)*0.6f;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Clears any dark shader left on the batch by RoleImage or the shop buttons, so the tip
		// itself is drawn undarkened.
		batch.setShader(null);
		batch.draw(bg,this.getX(),this.getY());
		super.draw(batch, parentAlpha);
	}
}
