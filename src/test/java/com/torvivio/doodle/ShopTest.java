/*
 * Buys the second coin pack from the main menu twice, once with the store answering unpaid and
 * once answering paid. Each time it checks the coins, the ad-free flag, the save and the log
 * lines. Store.answerPaid sets an answer that outlives the test, so the @After sets it back to
 * unpaid for whichever test runs next.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.billing.Store;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SecurityDomain;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The coin packs of the shop go through the store, which answers unpaid unless a test says. */
public class ShopTest extends PlayerTest {

	private static void buySecondPack() {
		Touchscreen.start();
		Touchscreen.tap(70, 335);
		Touchscreen.tap(258, 655);
		Touchscreen.tap(243, 436);
	}

	@After
	public void storeAnswersUnpaidAgain() {
		Store.answerPaid(false);
	}

	@Test
	public void anUnpaidPackCreditsNothing() {
		buySecondPack();
		// 100 is the balance the game starts with, so an unpaid answer leaves it unchanged.
		assertEquals(100, Comman.coin.getNumber(true));
		assertFalse(Comman.adFree);
		assertTrue(ShadowLog.getLogsForTag("Store").stream().anyMatch(log -> log.msg.contains("docoin_less")));
	}

	@Test
	public void aPaidPackCreditsItsCoinsTurnsAdsOffAndSaves() {
		Store.answerPaid(true);
		buySecondPack();
		assertEquals(1500, Comman.coin.getNumber(true));
		assertTrue(Comman.adFree);
		assertTrue(Player.prefs().getBoolean("AD_FREE_", false));
		// The save is read back through SecurityDomain, since the coins are stored enciphered
		// rather than as a plain number.
		assertEquals(1500, SecurityDomain.convertToDomain(Player.prefs().getString("COIN_", null)).getNumber(true));
		// The paid purchase must also leave a Platform message starting "message 6 " and a
		// FlurryAgent event naming COIN.
		assertTrue(ShadowLog.getLogsForTag("Platform").stream().anyMatch(log -> log.msg.startsWith("message 6 ")));
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.contains("COIN")));
	}
}
