/*
 * Taps each main menu button and checks what it opens or sends: the shop, the platform's
 * more-games call with its analytics event, the market intent or its failure toast, and the
 * special offer. It also checks the options window and the how-to-play window. The options
 * switches are followed through an exit and a restart. The how-to-play test follows its pack being
 * loaded with a progress dialog, its pages turning, and the pack being unloaded on back.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.window.HowtoplayWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends PlayerTest {

	/**
	 * Matches on part of a message, so a prefix such as "message 3 " with its trailing space tells
	 * call 3 apart from call 30.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	private static boolean mainMusicPlaying() {
		return Resource.manager.get("data/res/sound/main.ogg", Music.class).isPlaying();
	}

	@Test
	public void shopButtonOpensTheShop() {
		Touchscreen.start();
		Touchscreen.tap(70, 335);
		assertTrue(Touchscreen.windows().contains("ShopWindow"));
	}

	@Test
	public void moreGamesAsksThePlatformAndLogsTheEvent() {
		Touchscreen.start();
		Touchscreen.tap(400, 330);
		assertTrue(logged("Platform", "message 3 "));
		assertTrue(logged("FlurryAgent", "Moregame"));
	}

	@Test
	public void rateOpensTheMarketOrSaysItDoesNotWork() {
		Touchscreen.start();
		Touchscreen.tap(365, 755);
		Intent market = shadowOf(Touchscreen.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.torvivio.doodle", market.getDataString());

		// With activity checking on, Robolectric rejects intents that no activity resolves, so the
		// second rate tap takes the failure path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Touchscreen.tap(365, 755);
		Touchscreen.waitFor("the toast", () -> "Market not work!".equals(ShadowToast.getTextOfLatestToast()), 2000);
	}

	@Test
	public void giftButtonOpensTheSpecialOfferWhileItRuns() {
		Touchscreen.start();
		Touchscreen.tap(50, 510);
		assertTrue(Touchscreen.windows().contains("SpecialSellWindow"));
	}

	@Test
	public void optionsSwitchesAreKeptByTheNextSaveAndReadByTheNextLoad() {
		Touchscreen.start();
		assertTrue(mainMusicPlaying());
		Touchscreen.tap(440, 755);
		assertTrue(Touchscreen.windows().contains("ConfigWindow"));
		// Turning music off must stop the playing menu music at once, not only on the next start.
		Touchscreen.tap(369, 576);
		assertFalse(Comman.isMusic());
		assertFalse(mainMusicPlaying());
		Touchscreen.tap(369, 512);
		Touchscreen.tap(369, 409);
		Touchscreen.tap(369, 345);
		assertFalse(Comman.isSound());
		assertFalse(Comman.isDayNotification());
		assertFalse(Comman.isLifeNotification());
		// The switches are set before the window closes and before the exit, which saves them.
		Touchscreen.tap(218, 130);
		assertFalse(Touchscreen.windows().contains("ConfigWindow"));

		Touchscreen.back();
		Touchscreen.tap(125, 354);
		assertTrue(Touchscreen.activity.isFinishing());
		// Turning every switch back on in memory means the off values checked after start can only
		// come from the save.
		Comman.initConfig(true, true, true, true);
		Touchscreen.start();
		assertFalse(Comman.isMusic());
		assertFalse(Comman.isSound());
		assertFalse(Comman.isDayNotification());
		assertFalse(Comman.isLifeNotification());
		assertFalse(mainMusicPlaying());
	}

	@Test
	public void howToPlayLoadsItsPackTurnsPagesAndUnloadsOnBack() {
		Touchscreen.start();
		Touchscreen.tap(440, 755);
		// Opening how-to-play loads its pack behind a progress dialog, which must be showing first
		// and gone once the window opens.
		Touchscreen.tap(195, 264);
		Touchscreen.waitFor("the progress dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 3000);
		Dialog progress = ShadowDialog.getLatestDialog();
		Touchscreen.waitFor("how to play", () -> Touchscreen.windows().contains("HowtoplayWindow") && !progress.isShowing(), 3000);
		assertTrue(Resource.manager.isLoaded("data/res/howtoplay-y.pack"));
		// The how-to-play window is the last actor added, so peek returns it.
		HowtoplayWindow window = (HowtoplayWindow) Touchscreen.stage().getActors().peek();
		assertEquals(0, window.getPanel().getRecentPage().getPageNo());
		Touchscreen.drag(380, 550, 330, 550, 280, 550, 230, 550, 180, 550);
		assertEquals(1, window.getPanel().getRecentPage().getPageNo());
		Touchscreen.drag(100, 550, 150, 550, 200, 550, 250, 550, 300, 550);
		assertEquals(0, window.getPanel().getRecentPage().getPageNo());
		Touchscreen.back();
		// Closing is given half a second before the window and its pack must both be gone.
		Touchscreen.pass(500);
		assertFalse(Touchscreen.windows().contains("HowtoplayWindow"));
		assertFalse(Resource.manager.isLoaded("data/res/howtoplay-y.pack"));
	}
}
