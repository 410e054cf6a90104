/*
 * Presses the back key on the main menu's exit dialog, on level select's info window and on a
 * level's pause, continue and shop windows, checking which windows are open after each press or
 * tap. Each test starts the app afresh through Touchscreen.start, some after committing a save
 * first.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.ui.screen.GameScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BackKeyTest extends PlayerTest {

	@Test
	public void mainMenuBackOpensTheExitDialogWhoseButtonsWork() {
		Touchscreen.start();
		Touchscreen.back();
		assertTrue(Touchscreen.windows().contains("ExitWindow"));
		Touchscreen.tap(305, 354);
		assertFalse(Touchscreen.windows().contains("ExitWindow"));
		Touchscreen.back();
		// This tap must write a log line under the Platform tag whose message starts with that
		// text.
		Touchscreen.tap(155, 269);
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(log -> log.msg.startsWith("message 3 ")));
		Touchscreen.back();
		assertFalse(Touchscreen.windows().contains("ExitWindow"));
		Touchscreen.back();
		// This tap finishes the activity, and by then the VERSION preference must already hold 19.
		Touchscreen.tap(125, 354);
		assertTrue(Touchscreen.activity.isFinishing());
		assertEquals(19, Player.prefs().getInt("VERSION", 0));
	}

	@Test
	public void levelSelectBackClosesTheInfoWindowThenReturnsToTheMenu() {
		Touchscreen.start();
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		Touchscreen.tap(52, 593);
		assertTrue(Touchscreen.windows().contains("InfoWindow"));
		Touchscreen.back();
		assertFalse(Touchscreen.windows().contains("InfoWindow"));
		assertEquals("SelectLevelScreen", Touchscreen.screen());
		Touchscreen.back();
		assertEquals("MainScreen", Touchscreen.screen());
	}

	@Test
	public void levelBackOpensAndClosesThePauseWindow() {
		Player.savedGame(2).commit();
		Touchscreen.start();
		GameScreen level = Player.openLevel(1);
		Touchscreen.back();
		assertTrue(Touchscreen.windows().contains("PauseWindow"));
		Touchscreen.back();
		// Half a second lets the window leave before it is checked, and the board must be unlocked
		// again.
		Touchscreen.pass(500);
		assertFalse(Touchscreen.windows().contains("PauseWindow"));
		assertFalse(level.getGameMap().getListener().isLock());
	}

	@Test
	public void levelBackOnTheContinueWindowGoesToTheFailWindow() {
		Player.savedGame(2).commit();
		Touchscreen.start();
		GameScreen level = Player.openLevel(1);
		Touchscreen.onGameThread(() -> {
			// Locks the board and enters the continue window on the game thread, the state that
			// running out of steps leads to.
			level.getGameMap().getListener().lock();
			level.getContinueWindow().enter();
		});
		Touchscreen.back();
		Touchscreen.waitFor("the fail window", () -> Touchscreen.windows().contains("FailWindow"), 3000);
		assertFalse(Touchscreen.windows().contains("ContinueWindow"));
	}

	@Test
	public void levelBackOnTheShopClosesItsCoinTipFirst() {
		Player.savedGame(2).commit();
		Touchscreen.start();
		GameScreen level = Player.openLevel(1);
		Touchscreen.onGameThread(() -> {
			level.getStage().addActor(Touchscreen.game().shopWindow);
			Touchscreen.game().shopWindow.enter();
		});
		// With the default coins this tap raises the coin tip over the shop, so the first back
		// must close only the tip and the second the shop.
		Touchscreen.tap(319, 139);
		assertTrue(Touchscreen.windows().contains("CoinTip"));
		Touchscreen.back();
		assertFalse(Touchscreen.windows().contains("CoinTip"));
		assertTrue(Touchscreen.windows().contains("ShopWindow"));
		Touchscreen.back();
		assertFalse(Touchscreen.windows().contains("ShopWindow"));
	}
}
