/*
 * A special-offer window on the main screen that sells 20 of item1 for 1400 coins. It slides in
 * and out the same way the shop does, and enter() adds it to the main screen's stage itself. When
 * coins are short, the buy button queues GoShopTask and closes the window. quit() runs that task
 * once the slide-out ends, which opens the shared shop on its coin tab. overTime() tells the main
 * screen the offer has expired and then closes the window.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.SpecialSellWindowFontDrawer;

public class SpecialSellWindow extends AbstractWindow {

	/**
	 * Runs only from the end of quit(), after this window has left the screen, and then attaches
	 * the shop to the main screen's stage on its coin tab.
	 */
	class GoShopTask implements Runnable {
		@Override
		public void run() {
			SpecialSellWindow.this.mainScreen.getStage().addActor(SpecialSellWindow.this.game.shopWindow);
			SpecialSellWindow.this.game.shopWindow.toCoin();
			SpecialSellWindow.this.game.shopWindow.enter();
		}
	}

	private TextureRegion				backGround;
	private MainScreen					mainScreen;
	private Runnable					eventTask;
	private SpecialSellWindowFontDrawer	drawer;
	private Image						flag;

	private WindowGameButton			okey;
	private WindowGameButton			quit;

	public SpecialSellWindow(MainScreen mainScreen) {
		super(mainScreen.getGame());
		this.mainScreen = mainScreen;

		this.drawer = new SpecialSellWindowFontDrawer(this);

		this.flag = new Image();
		this.flag.setPosition(320, 340);
		this.flag.setSize(79, 82);
		addActor(this.flag);

		this.okey = new WindowGameButton(260, 121);
		this.quit = new WindowGameButton(383, 542);

		this.okey.setAfterUpTask(new Runnable() {

			@Override
			public void run() {
				// The coin count from getNumber(true) must be at least the 1400 price. On success,
				// coins get -1400 and item1 gets 20, matching the logged purchase of 20 bombs, and
				// the window stays open.
				if (Comman.coin.getNumber(true) >= 1400) {
					Comman.coin.consumeNumber(-1400);
					Comman.item1.consumeNumber(20);
					SpecialSellWindow.this.game.handler.logEvent("Bomb", LogEvent.entry("buy bomb", "20"));
				} else {
					// Not enough coins: the shop is queued and opens after this window finishes
					// sliding out.
					SpecialSellWindow.this.eventTask = new GoShopTask();
					quit();
				}
			}
		});

		this.quit.setAfterUpTask(new Runnable() {

			@Override
			public void run() {
				quit();
			}
		});

		addActor(this.okey);
		addActor(this.quit);
	}

	@Override
	public void init() {
		// draw() uses backGround, so init() has to run before the window is first drawn.
		this.backGround = Resource.getSellRegion("bg");
		this.flag.setDrawable(new TextureRegionDrawable(Resource.getSellRegion("s53")));
		this.okey.init(Resource.getSellRegion("okay"));
		this.quit.init(Resource.getShopRegion("back"));
		this.drawer.init();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		// The background is drawn offset by (23,100) from the window origin, before the children,
		// so buttons, flag and text appear on top of it.
		batch.draw(this.backGround, getX() + 23, getY() + 100);
		super.draw(batch, parentAlpha);
		this.drawer.draw(batch);
	}

	@Override
	public void enter() {
		// As in the shop, any running move blocks a second entry, and the window slides from y=800
		// to 10 below rest before settling.
		if (getActions().size == 0) {
			Comman.showSpecialOffer = true;
			ShaderUtil.allDark = true;
			clearActions();
			setPosition(getX(), 800f);
			addAction(Actions.sequence(Actions.moveTo((480f - getWidth()) * 0.5f, (800f - getHeight() - 20f) * 0.5f, 0.2f,
					Interpolation.circleOut), Actions.moveTo(getX(), (800f - getHeight()) * 0.5f, 0.1f, Interpolation.linear)));

			this.mainScreen.getStage().addActor(this);
		}
	}

	@Override
	public void quit() {
		// eventTask runs at most once per close and is then cleared, so a plain close after a
		// failed purchase does not reopen the shop.
		if (getActions().size == 0) {
			addAction(Actions.sequence(Actions.moveTo((480f - getWidth()) * 0.5f, (800f - getHeight()) * 0.5f - 20f, 0.15f,
					Interpolation.linear), Actions.moveTo((480f - getWidth()) * 0.5f, 800f, 0.2f), Actions.run(new Runnable() {

				@Override
				public void run() {
					ShaderUtil.allDark = false;
					if (SpecialSellWindow.this.eventTask != null) {
						SpecialSellWindow.this.eventTask.run();
						SpecialSellWindow.this.eventTask = null;
					}
					remove();
				}
			})));
		}
	}

	/**
	 * The main screen is told first that the offer time is over, and then the normal slide-out
	 * runs.
	 */
	public void overTime() {
		this.mainScreen.overSellTime();
		quit();
	}
}
