/*
 * Shows the level-complete panel and records the result. enter stores the best score and star
 * level, unlocks the next stage, saves, builds the stage-number digit images and adds one star
 * actor for each threshold this run's score reached. draw paints the lights, background, gray star
 * slots, labels, digits, child actors and text, then particle bursts started by genStar. The three
 * buttons and handleBack are ignored while any action runs; otherwise they stop the lights, store
 * an eventTask that ends the shake, leaves the screen and clears actions, and call quit.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torvivio.doodle.action.StageShakeAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.Save;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.SuccessStar;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.SuccessWindowFontDrawer;
import com.torvivio.doodle.ui.window.success.ShingLight;

import java.util.ArrayList;
import java.util.List;

public class SuccessWindow extends GameWindow {

	/**
	 * Bursts obtained from the screen's pool by genStar; each is freed back to the pool either on
	 * enter or in draw once its emitter at index 1 completes.
	 */
	private SnapshotArray<PooledEffect> particleEffects = new SnapshotArray<>();
	
	/**
	 * One shake instance serves every star; genStar re-initialises and resets it before adding it
	 * again.
	 */
	private StageShakeAction shakeAction = new StageShakeAction();
	
	private TextureRegion backGround;
	private TextureRegion level;
	private TextureRegion starGray;
	/**
	 * One region per decimal digit of the 1-based stage number, rebuilt on every enter.
	 */
	private List<TextureRegion> nums = new ArrayList<>();
	private TextureRegion score;
	private TextureRegion highscore;
	private List<ShingLight> lights = new ArrayList<>();
	
	private WindowGameButton nextButton;
	private WindowGameButton quitButton;
	private WindowGameButton retryButton;
	
	private SuccessWindowFontDrawer drawer;
	
	private SuccessStar leftStar;
	private SuccessStar middleStar;
	private SuccessStar rightStar;
	
	/**
	 * Buttons get fixed positions and their tasks here, while the stars are only created; they
	 * join the actor tree in enter, depending on the score.
	 */
	public SuccessWindow(GameScreen gameScreen) {
		super(gameScreen);
		this.drawer = new SuccessWindowFontDrawer(this);
		
		this.nextButton = new WindowGameButton(155, 120);
		this.nextButton.setAfterUpTask(new NextTask());
		
		this.quitButton = new WindowGameButton(345, 150);
		this.quitButton.setAfterUpTask(new QuitTask());
		
		this.retryButton = new WindowGameButton(14, 150);
		this.retryButton.setAfterUpTask(new RetryTask());
		
		this.addActor(retryButton);
		this.addActor(nextButton);
		this.addActor(quitButton);
		
		this.leftStar = new SuccessStar(this);
		this.middleStar = new SuccessStar(this);
		this.rightStar = new SuccessStar(this);
		
		// Twelve lights share one position and get third arguments 0, 30, … 330.
		for (int i = 0; i < 12; i++) {
			ShingLight sl = new ShingLight(190, 400, i * 30);
			lights.add(sl);
		}
	}
	
	/**
	 * Regions stay null until this runs, so it must precede the first draw.
	 */
	@Override
	public void init() {
		this.backGround = Resource.getWindowRegion("windowbg");
		this.level = Resource.getWindowRegion("level");
		this.starGray = Resource.getWindowRegion("stargray");
		this.highscore = Resource.getWindowRegion("highscore");
		this.score = Resource.getWindowRegion("score");
		
		retryButton.init(Resource.getWindowRegion("retry"));
		
		nextButton.init(Resource.getWindowRegion("next"));
		
		quitButton.init(Resource.getWindowRegion("windowquit"));
		
		for (ShingLight lig : lights) {
			lig.init();
		}
	}
	
	public void act(float delta){
		super.act(delta);
		
		for (ShingLight li : lights) {
			li.act(delta);
		}
	}
	
	public void enter() {
		super.enter();
		
		// Stars are detached first so that only those earned this run are re-added below.
		this.leftStar.clearActions();
		this.middleStar.clearActions();
		this.rightStar.clearActions();
		
		this.leftStar.remove();
		this.middleStar.remove();
		this.rightStar.remove();
		
		SoundResource.stopGameMusic();
		
		SoundResource.playSuccessMusic();
		
		// Walks backwards so that removing by index never skips an entry.
		for (int i = particleEffects.size - 1; i >= 0; i--) {
			PooledEffect pe = particleEffects.removeIndex(i);
			pe.free();
		}
		
		GameMap gameMap = this.gameScreen.getGameMap();
		Save save = this.gameScreen.getGame().getSave();
		
		int score = gameMap.getTarget().getRecentScore();
		
		// The stored high score never decreases.
		save.setHighScore(gameMap.stageNo, Math.max(score, save.getHighScore(gameMap.stageNo)));
		
		int level = 0;
		Target target = gameMap.getTarget();
		// Judges the score only against thresholds above the saved level: with saved level 1 and a
		// score past star 2 but short of star 3, level becomes 2; with saved level 2 or any other
		// value and no star 3, it stays 0.
		switch (save.getLevel(gameMap.stageNo)) {
			case 0:
				if (score >= target.getStar3Line()) {
					level = 3;
				} else if (score >= target.getStar2Line()) {
					level = 2;
				} else if (score >= target.getStar1Line()) {
					level = 1;
				}
				break;
			case 1:
				if (score >= gameMap.getTarget().getStar3Line()) {
					level = 3;
				} else if (score >= gameMap.getTarget().getStar2Line()) {
					level = 2;
				} 
				break;
			case 2:
				if (score >= gameMap.getTarget().getStar3Line()) {
					level = 3;
				}
				break;
		}
		
		// Taking the max keeps an earned level from dropping, even when this run computed 0.
		save.setLevel(gameMap.stageNo, Math.max(level, save.getLevel(gameMap.stageNo)));
		
		// stageNo is zero-based, so no unlock happens past the last index, MAX_STAGE - 1.
		if (gameMap.stageNo < Comman.MAX_STAGE - 1) {
			// 解锁下一关
			save.setUnlock(gameMap.stageNo + 1, true);
		}
		
		save.save();
		
		// For example, stageNo 11 gives "12", which loads regions "l1" and "l2".
		String levelNo = gameScreen.getGameMap().stageNo + 1 + "";
		
		nums.clear();
		for (int i = 0; i < levelNo.length(); i++) {
			nums.add(Resource.getWindowRegion("l" + levelNo.substring(i, i+1)));
		}
		
		// These checks use the raw score, not the saved level, so the stars shown match this run
		// only; their positions sit on the gray slots drawn in draw.
		if (target.getRecentScore() >= target.getStar1Line()) {
			
			leftStar.init(1, 40, 435);
			this.addActor(leftStar);
		}
		if (target.getRecentScore() >= target.getStar2Line()) {
			middleStar.init(2, 173, 469);
			this.addActor(middleStar);
		}
		if (target.getRecentScore() >= target.getStar3Line()) {
			rightStar.init(3, 301, 428);
			this.addActor(rightStar);
		}
		
		// The logged star count is the level computed in the switch above, not the number of stars
		// shown.
		this.game.handler.infoSuccess(gameScreen.getGameMap());
		this.game.handler.logEvent("Level_End_" + (gameMap.stageNo + 1)
				, LogEvent.entry("level success", "True")
				, LogEvent.entry("level stars", level + ""));
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Resets the batch to its default shader before anything is drawn.
		batch.setShader(null);
		
		// Lights are drawn first so that the background covers them.
		for (ShingLight li : lights) {
			li.draw(batch, parentAlpha);
		}
		
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX(), getY() + 150, getOriginX(), getOriginY(), backGround.getRegionWidth(), backGround.getRegionHeight(), 1, 1, getRotation());
		
		// The left and right slots rotate 30 and -30 degrees about their own centres; the middle
		// one is drawn unrotated.
		batch.draw(starGray, getX() + 40, getY() + 435, starGray.getRegionWidth() / 2
				, starGray.getRegionHeight() / 2, starGray.getRegionWidth()
				, starGray.getRegionHeight(), 1, 1, 30);
		
		batch.draw(starGray, getX() + 172, getY() + 469);
		
		batch.draw(starGray, getX() + 300, getY() + 428, starGray.getRegionWidth() / 2
				, starGray.getRegionHeight() / 2, starGray.getRegionWidth()
				, starGray.getRegionHeight(), 1, 1, -30);
		
		batch.draw(highscore, getX() + 370, getY() + 360);
		batch.draw(level, getX() + 155, getY() + 425);
		batch.draw(score, getX() + 195, getY() + 385);
		
		// Digits step 27 pixels to the right from x offset 268.
		for (int i = 0; i < nums.size(); i++) {
			batch.draw(nums.get(i), getX() + 268 + i * 27, getY() + 423);
		}
		
		// Child actors (buttons and earned stars), then text, are layered over the static images.
		super.draw(batch, parentAlpha);
		this.drawer.draw(batch);
		
		// 绘制粒子
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// GL_ONE as the destination factor gives additive blending for all bursts.
		batch.setColor(Comman.NORMAL_COLOR);
		// Finished bursts are freed in a first pass, so the second pass only touches live ones.
		for (PooledEffect particleEffect : particleEffects) {
			ParticleEmitter pe = particleEffect.getEmitters().get(1);
			if (pe.isComplete()) {
				particleEffects.removeValue(particleEffect, true);
				particleEffect.free();
			}
		}
		for (PooledEffect particleEffect : particleEffects) {
			ParticleEmitter pe = particleEffect.getEmitters().get(1);
			// With the batch already additive, turning this off stops the emitter from setting its
			// own blend function while drawing.
			pe.setAdditive(false);
			// Advances with the frame's delta time, separately from act.
			pe.update(Gdx.graphics.getDeltaTime());
			pe.draw(batch);
		}
		// Restores normal alpha blending for anything drawn after this window.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * x and y are relative to the window; the burst is raised a further 75 pixels.
	 */
	public void genStar(float x, float y) {
		PooledEffect pe = gameScreen.particleEffectCanvas.particlePool.obtain();
		pe.getEmitters().get(1).getSprite().setColor(Comman.NORMAL_COLOR);
		pe.setPosition(getX() + x, getY() + y + 75);
		
		particleEffects.add(pe);
		// 晃动屏幕
		shakeAction.init(this.getStage());
		shakeAction.reset();
		this.addAction(shakeAction);
	}
	
	/**
	 * Returns to level select with -1, the same as QuitTask; it does nothing while a shake or any
	 * other action is running.
	 */
	public void handleBack() {
		if (getActions().size != 0) {
			return;
		}
		for (ShingLight li : lights) {
			li.quit();
		}
		eventTask = new Runnable() {
			
			@Override
			public void run() {
				if (shakeAction != null) {
					shakeAction.end();
				}
				game.setFadeScreen(gameScreen);
				game.goToSelectLevelScreen(-1);
				leftStar.clearActions();
				middleStar.clearActions();
				rightStar.clearActions();
				SoundResource.stopSuccessMusic();
				SuccessWindow.this.clearActions();
			}
		};
		quit();
	}
	
	/**
	 * Restarts the current stage through gameScreen.retry after the window quits.
	 */
	class RetryTask implements Runnable {
		@Override
		public void run() {
			if (getActions().size != 0) {
				return;
			}
			for (ShingLight li : lights) {
				li.quit();
			}
			eventTask = new Runnable() {
				
				@Override
				public void run() {
					if (shakeAction != null) {
						shakeAction.end();
					}
					gameScreen.retry();
					leftStar.clearActions();
					middleStar.clearActions();
					rightStar.clearActions();
					SoundResource.stopSuccessMusic();
					SuccessWindow.this.clearActions();
				}
			};
			quit();
		}
	}
	
	/**
	 * Passes the finished stage number to level select, unlike the -1 used by quit and back.
	 */
	class NextTask implements Runnable {
		@Override
		public void run() {
			if (getActions().size != 0) {
				return;
			}
			for (ShingLight li : lights) {
				li.quit();
			}
			eventTask = new Runnable() {
				
				@Override
				public void run() {
					if (shakeAction != null) {
						shakeAction.end();
					}
					game.setFadeScreen(gameScreen);
					game.goToSelectLevelScreen(gameScreen.getGameMap().stageNo);
					leftStar.clearActions();
					middleStar.clearActions();
					rightStar.clearActions();
					SoundResource.stopSuccessMusic();
					SuccessWindow.this.clearActions();
				}
			};
			quit();
		}
	}
	
	class QuitTask implements Runnable {
		@Override
		public void run() {
			if (getActions().size != 0) {
				return;
			}
			for (ShingLight li : lights) {
				li.quit();
			}
			eventTask = new Runnable() {
				
				@Override
				public void run() {
					if (shakeAction != null) {
						shakeAction.end();
					}
					game.setFadeScreen(gameScreen);
					game.goToSelectLevelScreen(-1);
					leftStar.clearActions();
					middleStar.clearActions();
					rightStar.clearActions();
					SoundResource.stopSuccessMusic();
					SuccessWindow.this.clearActions();
				}
			};
			quit();
		}
	}
	
}
