/*
 * Base for the game-level screen: it owns a 480x800 stage, the map, the top bar and a set of modal
 * windows, and ties them to touch and back-key handling. The constructor builds the canvases and
 * effects shared by subclasses. The windows, top bar and map are assigned by a subclass, and
 * calculateWindowPercent and handleBack read them, so they must be set before either runs. show
 * installs an input multiplexer that lets a raw touch finish the map's splash before the stage
 * sees it, and it resets global Comman mode flags.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.RefreshUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.TopBar;
import com.torvivio.doodle.ui.screen.game.button.GameButton;
import com.torvivio.doodle.ui.screen.game.g3d.G3DCavas;
import com.torvivio.doodle.ui.screen.game.other.GameScreenBorderCanvas;
import com.torvivio.doodle.ui.screen.game.other.ParticleEffectCanvas;
import com.torvivio.doodle.ui.screen.game.other.SelectedCandyCanvas;
import com.torvivio.doodle.ui.screen.game.other.StarParticleEffectCanvas;
import com.torvivio.doodle.ui.screen.game.widget.GoalTip;
import com.torvivio.doodle.ui.screen.game.widget.MagicBar;
import com.torvivio.doodle.ui.screen.game.widget.SkillEffect;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.TopDrawer;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.ContinueWindow;
import com.torvivio.doodle.ui.window.FailWindow;
import com.torvivio.doodle.ui.window.GameWindow;
import com.torvivio.doodle.ui.window.PauseWindow;
import com.torvivio.doodle.ui.window.SuccessWindow;

public abstract class AbstractGameScreen implements Screen {
	protected CandyGame game;
	protected Stage stage;
	protected TopBar topBar;
	protected int levelNo;
	protected ContinueWindow continueWindow;
	protected PauseWindow pauseWindow;
	protected TopDrawer drawer;
	protected FailWindow failWindow;
	protected SuccessWindow successWindow;
	protected TextureRegion backGround;
	protected GameMap gameMap;
	protected GameWindow buyManaWindow;
	protected GameWindow lotteryWindow;
	protected GameWindow buyItemWindow;
	protected Role role;
	protected GameScreenBorderCanvas borderCanvas;
	/**
	 * Unlike the other canvases, this one is created at field initialization; getG3d exposes it.
	 */
	protected G3DCavas g3d = new G3DCavas();
	protected SelectedCandyCanvas selectedCanvas;
	protected SkillEffect skillEffect;
	protected GoalTip goalTip;
	public StarParticleEffectCanvas starParticleEffectCanvas;
	public ParticleEffectCanvas particleEffectCanvas;
	protected GameButton pauseButton;

	public AbstractGameScreen(CandyGame game, SpriteBatch batch) {
		this.game = game;
		// Fixed 480x800 virtual size with keepAspectRatio false, drawn with the batch passed in.
		stage = new Stage(480, 800, false, batch);
		// With the root's transform off, children draw without the root pushing its own transform
		// onto the batch.
		stage.getRoot().setTransform(false);
		particleEffectCanvas = new ParticleEffectCanvas();
		borderCanvas = new GameScreenBorderCanvas();
		selectedCanvas = new SelectedCandyCanvas();
		skillEffect = new SkillEffect();
		goalTip = new GoalTip();

	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		// freeAll receives the map before the field is set to null.
		SweetCandy.freeAll(gameMap);

		stage.clear();
		gameMap = null;
	}

	public GameMap getGameMap() {
		return gameMap;
	}

	public Stage getStage() {
		return stage;
	}

	public CandyGame getGame() {
		return game;
	}

	public GameWindow getPauseWindow() {
		return pauseWindow;
	}

	public FailWindow getFailWindow() {
		return failWindow;
	}

	public SuccessWindow getSuccessWindow() {
		return successWindow;
	}

	public GameWindow getLotteryWindow() {
		return lotteryWindow;
	}

	public GameWindow getBuyManaWindow() {
		return buyManaWindow;
	}

	public GameWindow getBuyItemWindow() {
		return buyItemWindow;
	}

	public G3DCavas getG3d() {
		return g3d;
	}

	public Role getRole() {
		return role;
	}

	/**
	 * Returns the shader percent of the first window found on the stage, checked in this order:
	 * fail, success, pause, lottery, shop, buy life, buy mana, buy item, continue. If none has a
	 * parent it returns 1. GameScreen passes the result to the all-dark shader.
	 */
	public float calculateWindowPercent() {
		if (failWindow.hasParent()) {
			return failWindow.calculateWindowPercent();
		}

		if (successWindow.hasParent()) {
			return successWindow.calculateWindowPercent();
		}

		if (pauseWindow.hasParent()) {
			return pauseWindow.calculateWindowPercent();
		}

		if (lotteryWindow.hasParent()) {
			return lotteryWindow.calculateWindowPercent();
		}

		if (game.shopWindow.hasParent()) {
			return game.shopWindow.calculateWindowPercent();
		}

		if (game.buyLifeWindow.hasParent()) {
			return game.buyLifeWindow.calculateWindowPercent();
		}

		if (this.buyManaWindow.hasParent()) {
			return this.buyManaWindow.calculateWindowPercent();
		}

		if (this.buyItemWindow.hasParent()) {
			return this.buyItemWindow.calculateWindowPercent();
		}
		if (continueWindow.hasParent()) {
			return continueWindow.calculateWindowPercent();
		}
		return 1;
	}


	/**
	 * Only the first matching window in the chain is handled, starting with the shop and then the
	 * fail window; with no window open, the back key opens the pause window.
	 */
	public void handleBack() {
		if(skillEffect.hasParent()){
		}
		
		if (game.shopWindow.hasParent()) {
			game.shopWindow.handleBack();
		} else if (failWindow.hasParent()) {
			failWindow.handleBack();
		}
		else if (game.shopWindow.hasParent()) {
			game.shopWindow.quit();
		} else if (game.buyLifeWindow.hasParent()) {
			game.buyLifeWindow.quit();
		} else if (successWindow.hasParent()) {
			successWindow.handleBack();
		} else if (buyManaWindow.hasParent()) {
			buyManaWindow.quit();
		} else if (buyItemWindow.hasParent()) {
			buyItemWindow.quit();
		} else if (pauseWindow.hasParent()) {
			pauseWindow.quit();
		} else if (lotteryWindow.hasParent()) {
			lotteryWindow.quit();
		} else if (continueWindow.hasParent()) {
			continueWindow.handleBack();
		} else {
			pauseWindow.enter();
		}
	}


	/**
	 * The listeners read gameMap only when events arrive, so a subclass may assign the map after
	 * calling super.show().
	 */
	public void show() {

		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// A pointer-0 touch records whether an item or role mode was active and then
				// cancels both modes; IN_USE_CHANGE is true only when this touch ended one of
				// them.
				if( pointer == 0){
					if( Comman.ITEM_IN_USE || Comman.ROLE_IN_USE ){
						Comman.IN_USE_CHANGE = true;
					}else{
						Comman.IN_USE_CHANGE = false;
					}
					Comman.ROLE_IN_USE = false;
					Comman.ITEM_IN_USE = false;
				}
				// InputListener's default returns false, so this stage listener does not take the
				// pointer and gets no matching drag or up events.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// The back key cancels item and role modes the same way a first-finger touch does.
				if (keycode == Keys.BACK) {
					if( Comman.ITEM_IN_USE || Comman.ROLE_IN_USE ){
						Comman.IN_USE_CHANGE = true;
					}else{
						Comman.IN_USE_CHANGE = false;
					}
					Comman.ROLE_IN_USE = false;
					Comman.ITEM_IN_USE = false;
				} else if (keycode == Keys.SPACE) {	// silent board refresh
					RefreshUtil.refreshSlience(gameMap);
				} 
				return super.keyDown(event, keycode);
			}
		});
		InputAdapter equiped = new InputAdapter() {

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// The adapter sits before the stage in the multiplexer. When the screen is not all
				// dark, a pointer-0 touch goes to gameMap.finshSplash, and a true result stops the
				// stage from seeing the touch. When allDark is set, the default false lets the
				// touch pass through.
				if( pointer == 0 && !ShaderUtil.allDark)
				return gameMap.finshSplash();
				else return super.touchDown(screenX, screenY, pointer, button);
			}

		};
		Gdx.input.setInputProcessor(new InputMultiplexer(equiped, stage));
		// Entering the level clears the tip and study modes and sets enterGame.
		Comman.TIP_IN_USE = false;
		Comman.STUDY_IN_USE = false;
		Comman.enterGame = true;
	}

	public MagicBar getMagicBar() {
		return topBar.getMagicBar();
	}




	public TopDrawer getDrawer() {
		return drawer;
	}

	public TopBar getTopBar() {
		return topBar;
	}

	public void skillEffect(Role role) {
		SoundResource.playSkill();
		skillEffect.enter(role);
		// The map listener is locked while the skill animation is added, so drags cannot select
		// blocks meanwhile.
		gameMap.getListener().lock();
		getStage().addActor(skillEffect);
	}

	public ContinueWindow getContinueWindow() {
		return continueWindow;
	}

	public GoalTip getGoalTip() {
		return goalTip;
	}
}
