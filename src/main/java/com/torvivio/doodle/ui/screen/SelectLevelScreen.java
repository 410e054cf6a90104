/*
 * Runs a libGDX level-select screen whose pages (one per index below Comman.MAX_PAGE) slide
 * sideways on a 480x800 stage. init must run before render: it picks the starting page, builds the
 * page-dot sprite cache and the level tutorials, and sets recentPage. Each frame, render acts the
 * stage and then actPages eases every page, through translate, until recentPage sits at x = 0. The
 * next and priv buttons and decidePage choose a new recentPage and set a starting speed that
 * decays each frame.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.GameButton;
import com.torvivio.doodle.ui.screen.game.widget.LifeTip;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.screen.select.BackGroundController;
import com.torvivio.doodle.ui.screen.select.BoyLevelStudyTip;
import com.torvivio.doodle.ui.screen.select.CatLevelStudyTip;
import com.torvivio.doodle.ui.screen.select.CharacterPage;
import com.torvivio.doodle.ui.screen.select.DogLevelStudyTip;
import com.torvivio.doodle.ui.screen.select.LevelEnterStudy;
import com.torvivio.doodle.ui.screen.select.LevelStudy;
import com.torvivio.doodle.ui.screen.select.LevelStudyTip;
import com.torvivio.doodle.ui.screen.select.PageTip;
import com.torvivio.doodle.ui.window.InfoWindow;

public class SelectLevelScreen implements Screen {
	private CandyGame game;
	private Stage stage;
	private InfoWindow infoWindow;
	private GameButton back, next, priv, moreLife;
	private Array<CharacterPage> pages;
	private PageTip pageTip;
	private CharacterPage recentPage;
	/**
	 * Recomputed every frame by actPages; false while any page reports being pressed.
	 */
	private boolean autoFlip = false;
	/**
	 * Easing speed, applied per frame scaled by delta / Comman.RATE and never allowed below 2.
	 */
	private float speed = 2f;
	/**
	 * -1 means no page chosen yet; init builds the dot cache and tutorials only while it is still
	 * -1.
	 */
	private int lastCharacterNo = -1;
	private LifeTip lifeTip;
	private BackGroundController backGround;

	private SpriteCache cache;
	private TextureRegion dou;
	private int cacheId;

	private LevelStudy study3, study29, study50, study78;

	public SelectLevelScreen(CandyGame game, SpriteBatch spriteBatch) {
		this.game = game;
		cache = new SpriteCache();
		pages = new Array<CharacterPage>(Comman.MAX_PAGE);
		// The 480 virtual width matches the 480-pixel page spacing assumed by the speed and alpha
		// formulas below.
		stage = new Stage(480, 800, false, spriteBatch);
		stage.getRoot().setTransform(false);

		infoWindow = new InfoWindow(this);
		back = new GameButton(320, 0);
		pageTip = new PageTip(this);
		next = new GameButton(430, 709);
		priv = new GameButton(10, 710);
		lifeTip = new LifeTip();
		moreLife = new GameButton(193, 24);
		back.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				SelectLevelScreen.this.game.gotoMainScreen();
			}
		});

		backGround = new BackGroundController(this, pages);

		for (int i = 0; i < Comman.MAX_PAGE; i++) {
			CharacterPage page = new CharacterPage(this, i);
			pages.add(page);
			stage.addActor(page);
		}
		stage.addActor(back);
		stage.addActor(next);
		stage.addActor(priv);

		next.setClickTask(new Runnable() {
			@Override
			public void run() {
				// Acts only when the current page has settled at 0; a target 480 pixels to the
				// right gives speed 480 / 480 * 30 = 30.
				if (recentPage.getX() == 0 && recentPage.getCharacterNo() < pages.size - 1) {
					recentPage = pages.get(recentPage.getCharacterNo() + 1);
					lastCharacterNo = recentPage.getCharacterNo();
					speed = recentPage.getX() / 480f * 30f;
				}
			}
		});
		priv.setClickTask(new Runnable() {
			@Override
			public void run() {
				// The negative divisor turns the target's negative x into a positive speed.
				if (recentPage.getX() == 0 && recentPage.getCharacterNo() > 0) {
					recentPage = pages.get(recentPage.getCharacterNo() - 1);
					lastCharacterNo = recentPage.getCharacterNo();
					speed = recentPage.getX() / -480f * 30f;
				}
			}
		});
		moreLife.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				game.buyLifeWindow.enter();
				stage.addActor(game.buyLifeWindow);
			}
		});
		stage.addActor(lifeTip);
		stage.addActor(moreLife);
		stage.addActor(pageTip);
	}

	/*
	 * 程序转页，翻页的核心方法
	 */
	private void actPages(float delta) {
		autoFlip = true;
		// A first page at x = -240 gives the previous arrow alpha 0.5; the clamp keeps it within 0
		// to 1.
		priv.getColor().a = Math.max(0, Math.min(480, -pages.get(0).getX())) / 480f;
		next.getColor().a = Math.max(0, Math.min(480, pages.get(pages.size - 1).getX())) / 480f;
		for (int i = 0; i < pages.size; i++) {
			// A pressed page means the user is dragging, so automatic movement pauses for this
			// frame.
			if (pages.get(i).isPressed()) {
				autoFlip = false;
				break;
			}
		}
		if (autoFlip) {
			if (recentPage.getX() > 0) {
				// Moves every page left while speed decays by 0.4 per RATE-scaled unit.
				translate(-speed * delta / Comman.RATE);
				speed -= 0.4f * delta / Comman.RATE;
				if (speed < 2f) {
					speed = 2f;
				}
				// Snaps back any overshoot so recentPage lands exactly on 0.
				if (recentPage.getX() < 0) {
					translate(-recentPage.getX());
				}
			} else if (recentPage.getX() < 0) {
				translate(speed * delta / Comman.RATE);
				speed -= 0.4f * delta / Comman.RATE;
				if (speed < 2f) {
					speed = 2f;
				}
				if (recentPage.getX() > 0) {
					translate(-recentPage.getX());
				}
			}

		}
	}

	public void decidePage() {
		// Equivalent to x < -60: a drag of more than 60 pixels left selects the next page, or on
		// the last page springs back.
		if (recentPage.getX() + 240 < 180) {// 下一页
			if (recentPage.getCharacterNo() < pages.size - 1) {
				recentPage = pages.get(recentPage.getCharacterNo() + 1);
				lastCharacterNo = recentPage.getCharacterNo();
				speed = recentPage.getX() / 480f * 30f;
			} else {
				speed = recentPage.getX() / -480f * 30f;
			}
		} else if (recentPage.getX() > 60) {// 上一页
			if (recentPage.getCharacterNo() > 0) {
				recentPage = pages.get(recentPage.getCharacterNo() - 1);
				lastCharacterNo = recentPage.getCharacterNo();
				speed = recentPage.getX() / -480f * 30f;
			} else {
				speed = recentPage.getX() / 480f * 30f;
			}
		}
		// Floors speed at 12 so short drags still snap quickly; e.g. a target at 380 gives 23.75.
		speed = Math.max(12f, speed);
	}

	@Override
	public void render(float delta) {
		// Acting the stage first lets page presses be current before actPages checks them, and the
		// background is drawn before the stage so it stays behind.
		stage.act();
		actPages(delta);
		drawBackGround(stage.getSpriteBatch());
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(stage));
		// Starts transparent and fades in over 0.2 s, then clears the fade screen and disposes the
		// game screen.
		stage.getRoot().getColor().a = 0;
		stage.addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				game.setFadeScreen(null);
				game.getGameScreen().dispose();
			}
		})));
	}

	public void init(int goLevel) {
		// -1 means no requested level; otherwise the info window opens for level goLevel + 1 on
		// page (goLevel + 1) / 25, so goLevel 29 shows level 30 on page 1.
		if (goLevel != -1 && goLevel < Comman.MAX_STAGE - 1) {
			infoWindow.setLevelNo(goLevel + 1);
			infoWindow.enter();
			lastCharacterNo = (goLevel + 1) / 25;
		}
		dou = Resource.getSelectRegion("dou2");
		if (lastCharacterNo == -1) {
			lastCharacterNo = 0;
			// Takes the page of the highest unlocked stage, at 25 stages per page; highest
			// unlocked 60 gives page 2.
			for (int i = 1; i < Comman.MAX_STAGE; i++) {
				if (game.getSave().isUnlock(i)) {
					lastCharacterNo = i / 25;
				}
			}

			cache.clear();
			cache.beginCache();
			for (int i = 0; i < Comman.MAX_PAGE; i++) {
				// One dot per page, 18 pixels apart starting at x = 140, y = 90.
				cache.add(dou, i * 18 + 140, 90);
			}
			cacheId = cache.endCache();
			// Copies the batch matrices so cached dots draw in the stage's coordinates.
			cache.setProjectionMatrix(stage.getSpriteBatch().getProjectionMatrix());
			cache.setTransformMatrix(stage.getSpriteBatch().getTransformMatrix());

			study3 = new LevelEnterStudy(this, Role.girl, new LevelStudyTip(
					"Here are your companions with different powerful skills! You can unlock them and upgrade their skills in the shop.",
					10, -40));
			study29 = new LevelStudy(this, Role.boy, new BoyLevelStudyTip(
					"This little boy has a strong skill to clear the obstacles, which helps more in clearing levels!", 10, -40),
					new LevelStudyTip(
							"Choose the right companion at different type of levels will help you better. Remember to unlock him and upgrade his skill.",
							10, -40));
			study50 = new LevelStudy(this, Role.dog,
					new DogLevelStudyTip(
							"This old man has a strong skill to remove 3 candies of the same color, which helps more in candy groups levels!",
							10, -40),
					new DogLevelStudyTip("Upgrade his skill will become even more incredibly powerful!", 10, -40));
			study78 = new LevelStudy(this, Role.cat,
					new CatLevelStudyTip(
							"This sorceress can make a sweet bomb power to clear 1 line, which helps more in dropping levels!",
							10, -40),
					new CatLevelStudyTip("Upgrade her skill will become even more incredibly powerful!", 10, -40));

		}

		pageTip.init();
		backGround.init();
		infoWindow.init();
		lifeTip.init();
		moreLife.init(Resource.getSelectRegion("add"));
		back.init(Resource.getSelectRegion("back"));
		next.init(Resource.getSelectRegion("right"));
		priv.init(Resource.getSelectRegion("left"));
		// Every page gets the chosen index before recentPage is set from it.
		for (int i = 0; i < pages.size; i++) {
			pages.get(i).init(lastCharacterNo);
		}
		recentPage = pages.get(lastCharacterNo);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		SoundResource.pauseMainMusic();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	private void drawBackGround(SpriteBatch batch) {
		batch.begin();
		// With ShaderUtil.allDark, the batch and cache share the dark shader, and its percent
		// comes from the open window.
		if (ShaderUtil.allDark) {
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			cache.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", calculateWindowPercent());
		} else {
			stage.getSpriteBatch().setShader(null);
			cache.setShader(null);
		}
		// Passes the root alpha so the background fades in with show.
		backGround.draw(batch, stage.getRoot().getColor().a);
		batch.end();

		cache.begin();
		// Enables standard alpha blending for the cached dots.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		cache.setColor(Comman.NORMAL_COLOR);
		cache.draw(cacheId);
		cache.end();
	}

	public float calculateWindowPercent() {
		// Checks the shop, then the info window, then buy-life; returns 1 when none is attached to
		// a parent.
		return game.shopWindow.hasParent() ? game.shopWindow.calculateWindowPercent()
				: (infoWindow.hasParent() ? infoWindow.calculateWindowPercent()
						: (game.buyLifeWindow.hasParent() ? game.buyLifeWindow.calculateWindowPercent() : 1f));
	}

	public void handleBack() {
		// Closes the info window, then buy-life, then the shop, in that order; with none open it
		// returns to the main screen.
		if (infoWindow.hasParent()) {
			infoWindow.handleBack();
		} else if (game.buyLifeWindow.hasParent()) {
			game.buyLifeWindow.quit();
		} else if (game.shopWindow.hasParent()) {
			game.shopWindow.handleBack();
		} else {
			game.gotoMainScreen();
		}
	}

	public CandyGame getGame() {
		return game;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public CharacterPage getRecentPage() {
		return recentPage;
	}

	/*
	 * 这是场景平移的核心方法
	 */
	public void translate(float deltaX) {
		// All pages shift by the same amount, so their spacing is kept.
		for (int i = 0; i < pages.size; i++) {
			pages.get(i).translate(deltaX, 0f);
			if (Math.abs(pages.get(i).getX()) < 120f) {
				pages.get(i).getColor().a = 1f;
			} else {
				// Fades linearly beyond 120 pixels from the origin: x = 360 gives 1 - 240 / 480 =
				// 0.5, and x = 600 gives 0.
				pages.get(i).getColor().a = 1f - (Math.abs(pages.get(i).getX()) - 120f) / (480f);
			}
		}
	}

	public Array<CharacterPage> getPages() {
		return pages;
	}

	public Stage getStage() {
		return stage;
	}

	public LevelStudy getStudy() {
		// Only levels 3, 29, 50 and 78 have tutorials; other levels give null, as does any level
		// before init has built them.
		return infoWindow.getLevelNo() == 3 ? study3
				: infoWindow.getLevelNo() == 29 ? study29
						: infoWindow.getLevelNo() == 50 ? study50 : infoWindow.getLevelNo() == 78 ? study78 : null;
	}

}
