/*
 * Checks how lives are counted and bought. savedLives seeds a save with a number of lives, the
 * time since the last life, and coins. The tests check lives regained while the game was closed
 * and while it runs, and a countdown that takes in time spent paused. They also cover the buy-life
 * window's refill and its one-time rise of the maximum, and the shop opening when coins run short.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.sundry.LifeManager;

import org.junit.Test;

/** A life comes back every 30 minutes; the buy-life window sells them. */
public class LivesTest extends PlayerTest {
	private static final long MINUTE = 60 * 1000;

	/**
	 * lastLifeAgo backdates LAST_TIME_, so the game sees that much time gone at start.
	 */
	private static void savedLives(int lives, long lastLifeAgo, int coins) {
		Player.withCoins(Player.savedGame(1), coins).putInt("LIFE_", lives)
				.putLong("LAST_TIME_", System.currentTimeMillis() - lastLifeAgo).commit();
	}

	@Test
	public void livesCameBackWhileTheGameWasClosed() {
		// 75 minutes from 2 lives: two 30-minute periods add 2 lives to make 4, and 15 minutes
		// into the third leaves at most 15 minutes on the count.
		savedLives(2, 75 * MINUTE, 100);
		Touchscreen.start();
		assertEquals(4, LifeManager.life);
		assertTrue(LifeManager.countTime > 14 * MINUTE && LifeManager.countTime <= 15 * MINUTE);
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		// The menu shows the count as mm:ss, so it must read 14:xx or 15:xx.
		assertTrue(LifeManager.getFormatCountTime(), LifeManager.getFormatCountTime().matches("1[45]:\\d\\d"));
	}

	@Test
	public void aLifeComesBackWhileTheGameRuns() {
		// The next life is 12 s away, and waitFor gives it 20 s of game time to arrive.
		savedLives(3, 30 * MINUTE - 12000, 100);
		Touchscreen.start();
		assertEquals(3, LifeManager.life);
		Touchscreen.waitFor("a life", () -> LifeManager.life == 4, 20000);
	}

	@Test
	public void theTimeAwayCountsOnAfterAPause() {
		savedLives(4, 20 * MINUTE, 100);
		Touchscreen.start();
		Touchscreen.controller.pause().stop();
		long before = LifeManager.countTime;
		Touchscreen.pass(2000);
		// While stopped, countTime is not updated.
		assertEquals(before, LifeManager.countTime);
		Touchscreen.controller.restart().resume();
		// After resume the 2 s spent stopped must come off the count at once, not just tick on
		// from where it was.
		Touchscreen.waitFor("the game to resume", () -> LifeManager.countTime <= before - 2000, 1000);
	}

	/** From level select, "+" and the refill for 500 coins. */
	private static void buyLivesWithOneLeftAnd(int coins) {
		// One life with the last gained a minute ago, so lives are not full; "+" at (218, 49)
		// opens the buy-life window and (280, 529) buys the refill.
		savedLives(1, MINUTE, coins);
		Touchscreen.start();
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		Touchscreen.tap(218, 49);
		Touchscreen.tap(280, 529);
	}

	@Test
	public void theBuyLifeWindowRefillsAndRaisesTheMaximumOnce() {
		buyLivesWithOneLeftAnd(5000);
		// The refill costs 500: 5000 leaves 4500 and lives go to 5.
		assertEquals(5, LifeManager.life);
		assertEquals(4500, Comman.coin.getNumber(true));
		// The second offer raises the maximum to 8 and fills to it for 4000 coins, leaving 500. A
		// second tap must leave the maximum at 8.
		Touchscreen.tap(280, 369);
		assertEquals(8, LifeManager.maxLife);
		assertEquals(8, LifeManager.life);
		assertEquals(500, Comman.coin.getNumber(true));
		Touchscreen.tap(280, 369);
		assertEquals(8, LifeManager.maxLife);
	}

	@Test
	public void tooFewCoinsForLivesOpenTheShop() {
		// 100 coins is less than the 500 refill, so lives stay at 1 and the shop replaces the
		// buy-life window.
		buyLivesWithOneLeftAnd(100);
		assertEquals(1, LifeManager.life);
		Touchscreen.waitFor("the shop", () -> Touchscreen.windows().contains("ShopWindow"), 3000);
		assertFalse(Touchscreen.windows().contains("BuyLifeWindow"));
	}
}
