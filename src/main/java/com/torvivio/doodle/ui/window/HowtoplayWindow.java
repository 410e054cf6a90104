/*
 * Shows a how-to-play panel over the main screen: a background, a FlingPanel child and one button
 * that calls quit. init spins on the asset manager until loading completes, so it blocks the
 * calling thread, then dismisses the handler's progress indicator and fetches the regions. enter
 * and quit use the same drop-in and slide-out animation as the other panels and ignore calls
 * mid-animation. quit installs an UnloadTask, so the how-to-play assets are unloaded when the
 * slide ends, just before the panel removes itself.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.HowtoplayWindowFontDrawer;
import com.torvivio.doodle.ui.window.howtoplay.FlingPanel;

public class HowtoplayWindow extends AbstractWindow {
	
	private TextureRegion backGround;
	private WindowGameButton okey;
	private MainScreen mainScreen;
	private HowtoplayWindowFontDrawer drawer;
	private Runnable eventTask;
	private FlingPanel panel;
	
	public HowtoplayWindow(MainScreen mainScreen){
		super(mainScreen.getGame());
		this.mainScreen = mainScreen;
		okey = new WindowGameButton(378f, 603f);
		okey.setAfterUpTask(new Runnable(){

			@Override
			public void run() {
				quit();
			}
			
		});
		drawer = new HowtoplayWindowFontDrawer(this);
		panel = new FlingPanel();
		addActor(panel);
		addActor(okey);
	}

	@Override
	public void init() {
		// block until all queued assets have finished loading
		while(!Resource.manager.update());
		// The progress indicator is dismissed only after the loop above returns, once loading is
		// complete.
		game.handler.dismissProgress();
		backGround = Resource.getHowtoplayRegion("bg");
		// The button image comes from the shop regions, not the how-to-play ones.
		okey.init(Resource.getShopRegion("back"));
		panel.init();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX() + 23 , getY() + 70);
		super.draw(batch, parentAlpha);
		// The text drawer runs after the children, so its text sits above the panel and button.
		drawer.draw(batch);
	}

	@Override
	public void enter() {
		if(getActions().size != 0)
			return ;
		ShaderUtil.allDark = true;
		clearActions();
		// The panel starts at y 800 and overshoots to ten units below the centred y before
		// settling at (800 - height) / 2.
		setPosition(getX(), 800);
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight() - 20) / 2, 0.2f, Interpolation.circleOut),
						Actions.moveTo(getX(), (800 - getHeight()) / 2, 0.1f, Interpolation.linear)
				)
		);
		mainScreen.getStage().addActor(this);
	}
	
	public void quit(){
		if(getActions().size != 0)
			return ;
		// The unload task is set before the slide is queued, and it replaces any earlier task. It
		// runs from the final step below, once the slide has finished.
		eventTask = new UnloadTask();
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2 - 20, 0.15f, Interpolation.linear),
						Actions.moveTo((480 - getWidth()) / 2, 800, 0.2f),
						Actions.run(new Runnable(){

							@Override
							public void run() {
								// This clears the shared flag that enter set.
								ShaderUtil.allDark = false;
								if(eventTask != null){
									eventTask.run();
									eventTask = null;
								}
								remove();
							}
						})
				)
		);
	}
	
	/**
	 * This task unloads the how-to-play assets. It runs only from quit's final step.
	 */
	class UnloadTask implements Runnable{

		@Override
		public void run() {
			Resource.unloadHowtoplay();
		}
		
	}

	public FlingPanel getPanel() {
		return panel;
	}

}
