/*
 * Shows the level-failed panel over the game screen. enter(type) records the fail type, swaps game
 * music for fail music, takes a life and picks the reason image: type -1 gets one image, and any
 * other type picks between a time-up image and another by the map target's type. It then builds
 * digit images for the stage number, logs the level end and runs the inherited slide-in. The quit
 * button, the retry button and handleBack each start the inherited quit slide and set eventTask,
 * which runs when that slide ends.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.FailWindowFontDrawer;

import java.util.ArrayList;
import java.util.List;

public class FailWindow extends GameWindow {

	private TextureRegion backGround;

	private List<TextureRegion> nums;
	private TextureRegion level;
	private TextureRegion reason;
	private TextureRegion score;
	private TextureRegion starGray;
	private TextureRegion heart;
	private WindowGameButton retryButton, quitButton;
	private int failType;
	private FailWindowFontDrawer drawer;

	public FailWindow(GameScreen gameScreen) {
		super(gameScreen);
		nums = new ArrayList<TextureRegion>();
		retryButton = new WindowGameButton(244, 140);
		quitButton = new WindowGameButton(90, 142);
		quitButton.setAfterUpTask(new QuitButtonTask());
		retryButton.setAfterUpTask(new RetryButtonTask());
		drawer = new FailWindowFontDrawer(this);
		addActor(retryButton);
		addActor(quitButton);
	}
	
	public void enter(int type){
		// This value is kept because calculateWindowPercent and draw both branch on it.
		failType = type;
		SoundResource.stopGameMusic();
		SoundResource.playFailMusic();
		LifeManager.decreaseLife();
		if(type == -1){
			reason = Resource.getWindowRegion("nml");
		}else{
			if(gameScreen.getGameMap().getTarget().getType() == TargetType.scoreTime)
				reason = Resource.getWindowRegion("timeup");
			else
				reason = Resource.getWindowRegion("ofm");
		}
		// The stage number is shown one-based. For example, stageNo 11 gives "12", so the regions
		// "l1" and "l2" are drawn 27 units apart.
		String no = (gameScreen.getGameMap().stageNo + 1) + "";
		// The window is reused, so digits from the previous failure must be dropped before new
		// ones are added.
		nums.clear();
		for(int i = 0; i < no.length(); i++)
			nums.add(Resource.getWindowRegion("l" + no.substring(i, i + 1)));
		game.handler.logEvent("Level_End_" + no, LogEvent.entry("level fail", "True"));
		enter();
	}
	
	public float calculateWindowPercent(){
		// Fail type -1 keeps the inherited value, and every other type fixes it at 0.4.
		return failType == -1 ? super.calculateWindowPercent() : .4f;
	}

	@Override
	public void init() {
		backGround = Resource.getWindowRegion("windowbg");
		level = Resource.getWindowRegion("level");
		starGray = Resource.getWindowRegion("stargray");
		score = Resource.getWindowRegion("score");
		retryButton.init(Resource.getWindowRegion("retry"));
		quitButton.init(Resource.getWindowRegion("windowquit"));
		heart = Resource.getWindowRegion("heart");
		nums.clear();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.draw(backGround, getX(), getY() + 150);
		batch.draw(level, getX() + 155 ,getY() + 505);
		// The reason and score images shift position by fail type, matching the different reason
		// images chosen in enter.
		batch.draw(reason, getX() + (failType == -1 ? 135 : 115), getY() + (failType == -1 ? 425 : 455));
		batch.draw(score, getX() + 185, getY() + (failType == -1 ? 380 : 405));
		batch.draw(heart, getX() + 320, getY() + 320);
		// The grey star is drawn at scale 1 and rotated 30 degrees about its centre. The origin
		// uses integer halves of the region size.
		batch.draw(starGray, getX() - 10, getY() + 390, starGray.getRegionWidth() / 2, starGray.getRegionHeight() / 2, starGray.getRegionWidth(), starGray.getRegionHeight(), 1, 1, 30);
		for(int i = 0; i < nums.size(); i++)
			batch.draw(nums.get(i), getX() + 268 + i * 27, getY() + 503);
		super.draw(batch, parentAlpha);
		// The font drawer runs after super.draw, so its text lands on top of the buttons.
		drawer.draw(batch);
	}

	class QuitButtonTask implements Runnable {

		public void run() {
			quit();
			// eventTask can be assigned after quit() because quit only queues actions. The task is
			// read when the slide's final step runs.
			eventTask = new Runnable(){
				@Override
				public void run() {
					game.handler.infoFail(gameScreen.getGameMap());
					getGameScreen().getGameMap().finish = true;
					SoundResource.stopFailMusic();
					getGameScreen().getGame().setFadeScreen(getGameScreen());
					getGameScreen().getGame().goToSelectLevelScreen(-1);
				}
			};
		}

	}

	class RetryButtonTask implements Runnable {

		public void run() {
			quit();
			eventTask = new Runnable() {
				public void run() {
					game.handler.infoFail(gameScreen.getGameMap());
					getGameScreen().getGameMap().finish = true;
					clearActions();
					// The life count already reflects the decrease made in enter.
					if(LifeManager.life > 0){
						SoundResource.stopFailMusic();
						gameScreen.retry();
					}else{
						// The buy-life window's task calls the no-argument enter. The panel slides
						// back without taking another life, replaying music or logging again.
						getGame().buyLifeWindow.setEventTask(new Runnable(){
							public void run() {
								enter();
							}
						});
						getGame().buyLifeWindow.enter();
						getGameScreen().getStage().addActor(getGame().buyLifeWindow);
					}
				}

			};
		}

	}

	public int getFailType() {
		return failType;
	}

	public void handleBack() {
		// Unlike the button tasks, this checks for a running slide before assigning eventTask, so
		// a back press during an animation leaves any pending task unchanged.
		if(getActions().size == 0){
			quit();
			eventTask = new Runnable(){
				@Override
				public void run() {
					game.handler.infoFail(gameScreen.getGameMap());
					getGameScreen().getGameMap().finish = true;
					SoundResource.stopFailMusic();
					getGameScreen().getGame().setFadeScreen(getGameScreen());
					getGameScreen().getGame().goToSelectLevelScreen(-1);
				}
			};
		}
	}

}
