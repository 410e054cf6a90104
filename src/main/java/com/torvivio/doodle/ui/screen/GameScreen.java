/*
 * Concrete level screen. init stores the role and level, loads game resources and clears the
 * stage. show reads the map through MapReader, adds the actors in draw order and starts the game.
 * render acts and draws the stage over a tiled background that is built once into a SpriteCache
 * and reused across show calls through backGroundCacheId. retry rebuilds the map for the same
 * stage without rebuilding the windows, and roleQuit clears the global mode flags. show uses the
 * levelNo and role set by init, so init must come first.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.MapReader;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.TopBar;
import com.torvivio.doodle.ui.screen.game.button.PauseButton;
import com.torvivio.doodle.ui.screen.game.other.StarParticleEffectCanvas;
import com.torvivio.doodle.ui.screen.game.widget.GoalTip;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;
import com.torvivio.doodle.ui.screen.game.widget.SkillEffect;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.TopDrawer;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.BuyItemWindow;
import com.torvivio.doodle.ui.window.BuyManaWindow;
import com.torvivio.doodle.ui.window.ContinueWindow;
import com.torvivio.doodle.ui.window.FailWindow;
import com.torvivio.doodle.ui.window.LotteryWindow;
import com.torvivio.doodle.ui.window.PauseWindow;
import com.torvivio.doodle.ui.window.SuccessWindow;

public class GameScreen extends AbstractGameScreen {
	public ModelImage splashImg;
	public ModelImage finishImg;
	/**
	 * -1 means the background has not been cached yet; show fills the cache only in that case.
	 */
	public int backGroundCacheId = -1;
	public SpriteCache cache = new SpriteCache();
	public GameScreen(CandyGame game, SpriteBatch batch) {
		super(game, batch);
		topBar = new TopBar(this);
		drawer = new TopDrawer(this);
		failWindow = new FailWindow(this);
		successWindow = new SuccessWindow(this);
		pauseWindow = new PauseWindow(this);
		buyManaWindow = new BuyManaWindow(this);
		lotteryWindow = new LotteryWindow(this);
		buyItemWindow = new BuyItemWindow(this);
		continueWindow = new ContinueWindow(this);
		pauseButton = new PauseButton(0, 0, this);
		starParticleEffectCanvas = new StarParticleEffectCanvas(this);
		Role.initInstance(this);
	}

	public void render(float delta) {
		// Null entries are removed from the actor array, walking backwards so removeIndex does not
		// shift entries not yet visited.
		Array<Actor> cs = stage.getActors();
		for( int i = cs.size - 1; i >= 0 ; i-- ){
			if( cs.get(i) == null ){
				cs.removeIndex(i);
			}
		}
		// The background is drawn in its own begin/end pair before stage.draw, so it sits beneath
		// every actor.
		try{ 
		stage.act();
		this.drawBackGround(stage.getSpriteBatch());
		stage.draw();
		}catch (NullPointerException e) {
			try {
				stage.getSpriteBatch().end();
			} catch (Exception e2) {
			}
		}
	}


	 @Override
	 public void show() {
	 super.show();
		 // The map is read for the levelNo set in init, after super.show has installed the input
		 // processors.
		 gameMap = MapReader.readGame(this,levelNo);
		 SoundResource.playGameMusic();
		 SoundResource.stopMainMusic();
	     this.game.handler.infoEnter(this.gameMap);
	     role.enterGame();
	     
		 pauseButton.init( Resource.getTopRegion("pauseButton") );
		 backGround = Resource.getGameRegion("bg");
		 topBar.init(gameMap,role);
		 // scene2d draws actors in the order they are added: the map first, then selection,
		 // particles and border above it, with the top bar, star particles, pause button and
		 // drawer on top.
		 stage.addActor( gameMap );
		stage.addActor(selectedCanvas);
		 stage.addActor( particleEffectCanvas );
		 stage.addActor( borderCanvas );
		 stage.addActor( topBar );
		 stage.addActor( starParticleEffectCanvas );
		 stage.addActor( pauseButton );
		 stage.addActor( drawer );
		 
		buyManaWindow.init(); 
		buyItemWindow.init();
		continueWindow.init();	
		
		skillEffect.init();
		drawer.init();
		borderCanvas.init();
		failWindow.init();
		successWindow.init();
		pauseWindow.init();
		lotteryWindow.init();
		particleEffectCanvas.init();
		
		
		
		
		// The game starts only after every actor and window has been initialized.
		GameUtil.startGame(gameMap);
		
		if(backGroundCacheId == -1){
			Role.initInstanceTexture();
			cache.beginCache();
			 
			// Rows to tile are 800 divided by region height, minus 2, with the loop starting at
			// row 1. For a 100-pixel region that is 6.0, so rows i = 1..5 are cached at y = i*100
			// - 3.
			float backGroundHeight = 800.0f / backGround.getRegionHeight() - 2;
			
			for (int i = 1; i < backGroundHeight; i++) {
				// The float bound rounds the column count up. A 100-pixel-wide region gives 4.8,
				// so j runs 0..4 with x = j*100 + 4.
				float backGroundWidth = 480.0f / backGround
						.getRegionWidth();
				for (int j = 0; j < backGroundWidth; j++) {
					
					cache.add(backGround, backGround.getRegionWidth() * j+4,
								 backGround.getRegionHeight() *i-3);
				}
			}
			backGroundCacheId =cache.endCache();
			// Blending is enabled and the stage batch's matrices are copied, so the cached tiles
			// line up with the stage's 480x800 coordinates.
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA,
							  GL10.GL_ONE_MINUS_SRC_ALPHA);
			cache.setProjectionMatrix(stage.getSpriteBatch().getProjectionMatrix());
			cache.setTransformMatrix(stage.getSpriteBatch().getTransformMatrix());
			
		}
	 }

	@Override
	public void pause() {
		 // Pausing mid-level drops the current selection; a finished map is left as it is.
		 if( !gameMap.finish )
		 GameUtil.clearSelect(gameMap, false);
	}

	@Override
	public void resume() {
	}

	protected void drawBackGround(SpriteBatch batch) {
		batch.begin();

		// The batch shader is chosen by priority: study, tip, all-dark, skill, then item or role
		// mode, each with its own darkening percent. When no mode is active the default shader is
		// restored. In the all-dark case calculateWindowPercent supplies the percent, so the
		// darkening follows the open window.
		if (Comman.STUDY_IN_USE) {
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent",0.4f);
		} else if (Comman.TIP_IN_USE) {
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", GoalTip.shaderPercent);
		} else if (ShaderUtil.allDark) {
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", calculateWindowPercent());
		}else if( Comman.SKILL_IN_USE ){
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", SkillEffect.shaderPercent);
		}
		else if( Comman.ITEM_IN_USE || Comman.ROLE_IN_USE ){
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f  );
		}
		else{
			stage.getSpriteBatch().setShader(null);	
		}
		
		this.drawBackground();
		
		batch.end();
	}

	private void drawBackground() {
		cache.begin();  
		
		// The cache gets the dark shader only in the first four modes; item and role modes darken
		// the stage batch but leave the background undarkened.
		if (ShaderUtil.allDark||Comman.SKILL_IN_USE||Comman.TIP_IN_USE||Comman.STUDY_IN_USE) {
			cache.setShader(ShaderUtil.getAllDarkShader());
		}else
			cache.setShader(null);
		cache.draw(backGroundCacheId);
		cache.end();
	}

	public void retry() {
		game.handler.logEvent("Level_Play_" + (levelNo + 1),
				LogEvent.entry("level restart", "True"));
		SoundResource.playGameMusic();
		// All actors are removed and the candies freed before the map is re-read from
		// gameMap.stageNo. The actors are then re-added in the same order as in show, and the
		// windows are not re-initialized.
		stage.getRoot().clearChildren();
		SweetCandy.freeAll(gameMap);
		gameMap = MapReader.readGame(this, gameMap.stageNo);
		topBar.reinit( gameMap );
		role.enterGame();
		stage.addActor(gameMap);
		stage.addActor(selectedCanvas);
		stage.addActor( particleEffectCanvas );
		
		stage.addActor( borderCanvas );
		stage.addActor( topBar );
		stage.addActor( starParticleEffectCanvas );
		stage.addActor( pauseButton );
		stage.addActor( drawer );
		// Mode flags are reset so the new map starts with no darkening and no active item, role,
		// skill, tip or study mode.
		Comman.ROLE_IN_USE = false;
		Comman.ITEM_IN_USE = false;
		Comman.SKILL_IN_USE= false;
		Comman.TIP_IN_USE = false;
		Comman.STUDY_IN_USE = false;
		GameUtil.startGame(gameMap);
	}


	public boolean init(int levelNo, Role role) {
		this.role = role;
		this.levelNo = levelNo;
		Resource.loadForGame();
		// Clearing the stage drops any actors from a previous level before show adds new ones.
		stage.clear();
		
		// The event name uses a one-based level number: levelNo 0 logs Level_Play_1.
		game.handler.logEvent( "Level_Play_" + (levelNo + 1), LogEvent.entry("level start", "True") );
		return true;

	}

	public void roleQuit() {
		if(role!=null){
			role.exitGame();
		}
		// Darkening and every mode flag are cleared whether or not a role was set.
		ShaderUtil.allDark =false;
		Comman.ROLE_IN_USE = false;
		Comman.ITEM_IN_USE = false;
		Comman.SKILL_IN_USE= false;
		Comman.TIP_IN_USE = false;
		Comman.STUDY_IN_USE = false;
	}

}
