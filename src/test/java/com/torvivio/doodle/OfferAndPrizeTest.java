/*
 * Follows the special offer and the daily prize from the main menu. The offer is shown for 48
 * hours after FIRST_TIME_ and sells bombs for coins. The prize window opens once a day after the
 * first level has a high score, steps through a seven-day streak with PRIZE_INDEX_, and starts
 * again after a missed day. Saves are seeded with Player.savedGame and read back through
 * Player.prefs.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.ui.screen.MainScreen;

import java.util.Calendar;

import org.junit.Test;

/** The special offer of the first two days, and the daily prize. */
public class OfferAndPrizeTest extends PlayerTest {
	private static final long HOUR = 3600 * 1000;

	/**
	 * The screen's "sell" actor stays in memory when the offer ends, so whether it shows is read
	 * from whether it still has a parent.
	 */
	private static boolean giftShows() {
		Actor gift = Player.part(Touchscreen.game().getScreen(), "sell");
		return gift.hasParent();
	}

	/**
	 * Steps back by calendar days, so the time of day stays the same.
	 */
	private static long daysAgo(int days) {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.DAY_OF_MONTH, -days);
		return time.getTimeInMillis();
	}

	@Test
	public void theGiftsOfferSellsTwentyBombsForCoins() {
		Player.withCoins(Player.savedGame(1), 2000).putLong("FIRST_TIME_", System.currentTimeMillis()).commit();
		Touchscreen.start();
		assertTrue(giftShows());
		int bombs = Comman.item1.getNumber(true);
		Touchscreen.tap(50, 510);
		Touchscreen.tap(335, 220);
		// 2000 coins pay for the offer and leave 600, and 20 bombs are added; at 600, the second
		// try is too little and opens the shop.
		assertEquals(600, Comman.coin.getNumber(true));
		assertEquals(bombs + 20, Comman.item1.getNumber(true));
		Touchscreen.tap(335, 220);
		Touchscreen.waitFor("the shop", () -> Touchscreen.windows().contains("ShopWindow"), 3000);
	}

	@Test
	public void theOffersCountdownEndsIt() {
		// 12 s are left of the 48 hours, so the 20 s wait sees the gift and its window close on
		// their own.
		Player.savedGame(1).putLong("FIRST_TIME_", System.currentTimeMillis() - 48 * HOUR + 12000).commit();
		Touchscreen.start();
		assertTrue(giftShows());
		Touchscreen.tap(50, 510);
		assertTrue(Touchscreen.windows().contains("SpecialSellWindow"));
		Touchscreen.waitFor("the end of the offer", () -> !giftShows() && !Touchscreen.windows().contains("SpecialSellWindow"), 20000);
	}

	@Test
	public void noOfferAfterTwoDays() {
		// At exactly 48 hours the offer is over, so the gift never shows.
		Player.savedGame(1).putLong("FIRST_TIME_", System.currentTimeMillis() - 48 * HOUR).commit();
		Touchscreen.start();
		assertFalse(giftShows());
	}

	@Test
	public void noPrizeBeforeTheFirstLevelIsPlayed() {
		// A fresh save has no high score on level 0, so even after a second no prize window opens.
		Touchscreen.start();
		Touchscreen.pass(1000);
		assertFalse(Touchscreen.windows().contains("PrizeWindow"));
	}

	@Test
	public void theSeventhDaysPrizeIsBombsAndTheOfferFollowsIt() {
		// Index 6 is the seventh day, and with the last prize yesterday the streak goes on.
		// FIRST_TIME_ of now keeps the offer running for after the prize.
		Player.savedGame(1).putInt("HIGHSCORE_0", 100).putInt("PRIZE_INDEX_", 6).putLong("LAST_PRIZE_TIME_", daysAgo(1))
				.putLong("FIRST_TIME_", System.currentTimeMillis()).commit();
		Touchscreen.start();
		Touchscreen.waitFor("the prize board", () -> Touchscreen.windows().contains("PrizeWindow"), 3000);
		int bombs = Comman.item1.getNumber(true);
		Touchscreen.tap(237, 276);
		assertEquals(bombs + 5, Comman.item1.getNumber(true));
		// Taking the seventh day's 5 bombs wraps the index back to 0.
		assertEquals(0, Player.prefs().getInt("PRIZE_INDEX_", -1));
		Touchscreen.tap(240, 400);
		// Closing the prize board at (240, 400) is followed by the offer window.
		Touchscreen.waitFor("the offer", () -> Touchscreen.windows().contains("SpecialSellWindow"), 3000);
		assertFalse(Touchscreen.windows().contains("PrizeWindow"));
	}

	@Test
	public void aMissedDayStartsTheStreakAgain() {
		// Index 4 with the last prize three days ago breaks the streak, so the board pays the
		// first day again.
		Player.savedGame(1).putInt("HIGHSCORE_0", 100).putInt("PRIZE_INDEX_", 4).putLong("LAST_PRIZE_TIME_", daysAgo(3)).commit();
		Touchscreen.start();
		Touchscreen.waitFor("the prize board", () -> Touchscreen.windows().contains("PrizeWindow"), 3000);
		Touchscreen.tap(126, 630);
		// The first day's prize brings the coins to 150, moves the index to 1 and stamps
		// LAST_PRIZE_TIME_ with today.
		assertEquals(150, Comman.coin.getNumber(true));
		assertEquals(1, Player.prefs().getInt("PRIZE_INDEX_", -1));
		assertTrue(Player.prefs().getLong("LAST_PRIZE_TIME_", 0) > daysAgo(1));
		Touchscreen.close();
		// Starting again the same day must show no prize and stay on the main menu.
		Touchscreen.start();
		Touchscreen.pass(1000);
		assertFalse(Touchscreen.windows().contains("PrizeWindow"));
		assertTrue(Touchscreen.game().getScreen() instanceof MainScreen);
	}
}
