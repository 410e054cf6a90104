/*
 * Top-level libGDX game. It creates the shared sprite batch, the screens and the shop and life
 * windows, loads the save, switches screens, and routes back presses to the current screen. Each
 * frame it clears the buffers, draws an optional fade screen beneath the current one, then lets
 * MagicYangGame.drawInfo drive loading and life timers. The resume and pause hooks touch
 * LifeManager only once loading has finished.
 */
package com.torvivio.doodle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.Save;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.SecurityUtil;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.BuyLifeWindow;
import com.torvivio.doodle.ui.window.ShopWindow;

public class CandyGame extends MagicYangGame {

	private GameScreen gameScreen;
	private MainScreen mainScreen;
	private SelectLevelScreen selectLevelScreen;
	
	protected Save save;
	private SpriteBatch batch;
	public BuyLifeWindow buyLifeWindow;
	public ShopWindow shopWindow;

	private Screen fadeScreen;

	public CandyGame(Save save) {
		this.save = save;
		SecurityUtil.init();
	}

	@Override
	public void resume() {
		if (finishInit) {
			// Hides the loading layout that MainActivity.onPause made visible; before loading
			// finishes, drawInfo's flow removes it instead.
			handler.removeLoadingView(0);
			LifeManager.onResume();
		}
		super.resume();

	}

	@Override
	public void pause() {
		if (finishInit) {
			
		 	LifeManager.onPause();
		}
		super.pause();
	}

	@Override
	public void create() {
		super.create();
		Resource.init();
		batch = new SpriteBatch();
		mainScreen = new MainScreen(this, batch);
		gameScreen = new GameScreen(this, batch);
		save.load();
		
		LifeManager.onLoad(this);
		// Clears the life notification and prize alarm left by the previous session's dispose.
		handler.onCreate();
		selectLevelScreen = new SelectLevelScreen(this, batch);
		buyLifeWindow = new BuyLifeWindow(this);
		shopWindow = new ShopWindow(this);
	}

	@Override
	public void dispose() {
		// Schedules the life and prize notifications before saving, then frees the batch.
		handler.onDestroy();
		save.save();
		batch.dispose();
	}

	public void goToSelectLevelScreen(int goLevel) {
		SoundResource.stopGameMusic();
		SoundResource.playMainMusic();
		gameScreen.roleQuit();
		selectLevelScreen.init(goLevel);
		setScreen(selectLevelScreen);
		handler.hideBottomView();
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		if(fadeScreen != null) {
			// Rendered before the current screen, so the current screen draws over it.
			fadeScreen.render(Gdx.graphics.getDeltaTime());
		}
		super.render();
		drawInfo(batch);
	}

	public Save getSave() {
		return save;
	}

	public void handleBack() {
		// Back presses before a screen is set, or on any other screen, do nothing.
		if(getScreen() != null)
		{
			if(getScreen() == gameScreen) {
				gameScreen.handleBack();
			} else if(getScreen() == selectLevelScreen) {
				selectLevelScreen.handleBack();
			} else if (getScreen() == mainScreen) {
				mainScreen.handleBack();
			}
		}
	}

	public void goToGameScreen(int levelNo, Role role) {
		gameScreen.init(levelNo, role);
		setScreen(gameScreen);
	}

	public void finishInitLoad() {
		// Reached through handler.finishLoadResource once the asset manager finishes, so the
		// windows are initialised after assets are ready.
		setScreen(mainScreen);
		shopWindow.init();
		buyLifeWindow.init();
	}

	public void gotoMainScreen(){
		// Skips setScreen when already on the main screen, but still restarts music, runs the
		// entry and shows the bottom view.
		if(getScreen() != mainScreen)
		{
			setScreen(mainScreen);
		}
		 SoundResource.playMainMusic();
		mainScreen.enterIn();
		handler.showBottomView();
	}
	
	public void setFadeScreen(Screen screen) {
		if(fadeScreen == gameScreen) {
			if(screen == null)
			{
			}else
			{
			}
		}
		fadeScreen = screen;
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Menu music resumes on regaining focus only after loading, when not quitting, and only on
		// the main or level-select screen.
		if (finishInit && !exit
				&& (getScreen() == mainScreen || getScreen() == selectLevelScreen)
				&& hasFocus) {
			SoundResource.playMainMusic();
		}

	}

	public Screen getFadeScreen() {
		return fadeScreen;
	}
	
}
