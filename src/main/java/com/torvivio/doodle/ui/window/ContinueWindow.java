/*
 * Popup in the game screen offering 200 coins for 10 more seconds on a timed target or 3 more
 * moves otherwise. Giving up, or back, leads to the fail window; buying without enough coins opens
 * the shop, whose quit task reopens this window. Unlike the sliding windows it appears and leaves
 * at once, with a fixed dim level of 0.4 and the bottom view shown while open.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

public class ContinueWindow extends GameWindow{
	
	private TextureRegion backGround;
	private WindowGameButton moreStepButton;
	private WindowGameButton quit;

	public ContinueWindow(GameScreen gameScreen) {
		super(gameScreen);
		moreStepButton=new WindowGameButton(100,280);
		quit=new WindowGameButton(120,170);
		quit.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				eventTask=new GoFailTask();
				quit();
			}});
		moreStepButton.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				// On purchase the window closes first, then the coins are charged, music switches
				// back to game music and the map listener is unlocked before the extra time or
				// moves are added.
				if(Comman.coin.getNumber(true)>=200){
					quit();
					Comman.coin.consumeNumber(-200);
					eventTask=null;
					SoundResource.stopFailMusic();
					SoundResource.playGameMusic();
					ContinueWindow.this.gameScreen.getGameMap().getListener().unlock();
					Target target=ContinueWindow.this.gameScreen.getGameMap().getTarget();
					if(target.getType()==TargetType.scoreTime){
						target.setTimeLeft(target.getTimeLeft()+10);
					} else {
						target.setStepLeft(target.getStepLeft()+3);
					}
				} else {
					eventTask=new GoShopTask();
					quit();
				}
			}});
		this.addActor(moreStepButton);
		this.addActor(quit);
	}

	public void init(){
		backGround=Resource.getWindowRegion("conti");
		quit.init(Resource.getWindowRegion("giveup"));
	}

	public void enter() {
		game.handler.showBottomView();
		ShaderUtil.allDark=true;
		this.clearActions();
		// Placed centered vertically at once; the button image is picked by target type and
		// centered horizontally, with its initial x recorded through setInitX.
		this.setPosition(this.getX(), (800-this.getHeight())/2);
		gameScreen.getStage().addActor(this);
		if(gameScreen.getGameMap().getTarget().getType()==TargetType.scoreTime){
			moreStepButton.init(Resource.getWindowRegion("moretime"));
			moreStepButton.setPosition((480-moreStepButton.getWidth())/2, 280);
			moreStepButton.setInitX(moreStepButton.getX());
		} else {
			moreStepButton.init(Resource.getWindowRegion("moremove"));
			moreStepButton.setPosition((480-moreStepButton.getWidth())/2, 280);
			moreStepButton.setInitX(moreStepButton.getX());
		}
	}

	public void quit() {
		// Skipped while actions run; otherwise hides the bottom view, clears darkening, and runs
		// then drops any queued task before removing the window.
		if(this.getActions().size==0){
			game.handler.hideBottomView();
			ShaderUtil.allDark=false;
			if(eventTask!=null){
				eventTask.run();
				eventTask=null;
			}
			remove();
		}
	}
	
	/**
	 * Back goes the same way as give up, to the fail window.
	 */
	public void handleBack(){
		eventTask=new GoFailTask();
		quit();
	}
	
	public float calculateWindowPercent(){
		return 0.4f;
	}

	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setShader(null);
		batch.draw(backGround, this.getX()+120, this.getY()+500);
		super.draw(batch, parentAlpha);
	}
	
	class GoFailTask implements Runnable{

		@Override
		public void run() {
			gameScreen.getFailWindow().enter(1);;
		}
		
	}
	
	class ShopQuitTask implements Runnable{
		@Override
		public void run() {
			enter();
		}
	}
	
	class GoShopTask implements Runnable{

		@Override
		public void run() {
			game.shopWindow.setQuitTask(new ShopQuitTask());
			gameScreen.getStage().addActor(game.shopWindow);
			game.shopWindow.toCoin();
			game.shopWindow.enter();
		}
		
	}
}
