/*
 * Covers the Android lifecycle around the game: pausing and resuming, a long-running level, and
 * saving and reloading state across a new process. It also covers old-version saves, the life and
 * prize reminders scheduled on exit, tamper checks on counters, the crash handler, and the ad and
 * analytics calls. Touchscreen.close followed by newProcess makes the next Touchscreen.start read
 * everything back from stored preferences. Platform and FlurryAgent calls are checked through the
 * Robolectric log.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SecurityDomain;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.sundry.PrizeManager;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;

import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

public class LifecycleTest extends PlayerTest {

	private static boolean mainMusicPlaying() {
		return Resource.manager.get("data/res/sound/main.ogg", Music.class).isPlaying();
	}

	/**
	 * A Platform log message looks like "message 3 ...", so its second space-separated word is the
	 * call's number, here "3".
	 */
	private static List<String> platformMessages() {
		return ShadowLog.getLogsForTag("Platform").stream().map(log -> log.msg.split(" ")[1]).collect(Collectors.toList());
	}

	@Test
	public void pauseCoversTheGameAndStopsTheMusicResumeUncoversAndPlaysIt() {
		Touchscreen.start();
		assertTrue(mainMusicPlaying());
		// Android's background sequence: the loading layout must cover the game and the menu music
		// must stop.
		Touchscreen.controller.pause().stop();
		assertEquals(View.VISIBLE, Touchscreen.activity.loadingLayout.getVisibility());
		assertFalse(mainMusicPlaying());
		Touchscreen.controller.restart().resume();
		// Resuming is asynchronous, so the test waits for the cover to be gone before giving focus
		// back.
		Touchscreen.waitFor("the game uncovered", () -> Touchscreen.activity.loadingLayout.getVisibility() == View.GONE, 3000);
		// The music check only waits after focus is regained, so this call must come before the
		// wait.
		Touchscreen.controller.windowFocusChanged(true);
		Touchscreen.waitFor("the menu music", LifecycleTest::mainMusicPlaying, 3000);
	}

	@Test
	public void aLevelPlaysOnForMinutesWithItsMusicLooping() {
		GameMap map = Player.play(4);
		assertTrue(Resource.manager.get("data/res/sound/game.ogg", Music.class).isLooping());
		// The paused main looper queue is counted each second; with the game track looping, more
		// than ten pending messages would mean looping piles up events.
		ShadowPausedMessageQueue mainQueue = Shadow.extract(Looper.getMainLooper().getQueue());
		// 30 loops of the 1 s game track, while the media player keeps only its next events pending.
		for (int second = 0; second < 30; second++) {
			Touchscreen.pass(1000);
			assertTrue(mainQueue.internalGetSize() < 10);
		}
		// After 30 s of looping, a move must still be taken and cost one step.
		Board.drag(new Board(map).chain(3));
		Player.waitForTheRound(map);
		assertEquals(map.getTarget().getStepLimit() - 1, map.getTarget().getStepLeft());
	}

	@Test
	public void whatASaveWritesTheNextStartReads() {
		Player.savedGame(1).commit();
		Touchscreen.start();
		// Everything is changed on the game thread so the state matches what the game itself would
		// set before saving.
		Touchscreen.onGameThread(() -> {
			Comman.coin = new SecurityDomain("coin", 1234);
			Comman.item1 = new SecurityDomain("item1", 7);
			LifeManager.maxLife = 8;
			LifeManager.life = 3;
			LifeManager.countTime = LifeManager.MILLIS_PER_LIFE;
			LifeManager.lastTime = System.currentTimeMillis();
			Role.boy.setRoleLevel(2);
			InfoWindow.selectedRole = Role.boy;
			// Only the first and third switches are checked after the reload, as music off and
			// daily notification off.
			Comman.initConfig(false, true, false, true);
			PrizeManager.prizeIndex = 3;
			Touchscreen.game().getSave().setHighScore(5, 4321);
			Touchscreen.game().getSave().setLevel(5, 2);
			Touchscreen.game().getSave().setUnlock(5, true);
		});
		// Closing saves; newProcess clears the in-memory state, so every assertion below can only
		// pass if the value was written and read back.
		Touchscreen.close();
		newProcess();
		Touchscreen.start();
		assertEquals(1234, Comman.coin.getNumber(true));
		assertEquals(7, Comman.item1.getNumber(true));
		assertEquals(8, LifeManager.maxLife);
		assertEquals(3, LifeManager.life);
		assertEquals(2, Role.boy.getRoleLevel());
		assertSame(Role.boy, InfoWindow.selectedRole);
		assertFalse(Comman.isMusic());
		assertFalse(Comman.isDayNotification());
		assertEquals(3, PrizeManager.prizeIndex);
		assertEquals(4321, Touchscreen.game().getSave().getHighScore(5));
		assertEquals(2, Touchscreen.game().getSave().getLevel(5));
		assertTrue(Touchscreen.game().getSave().isUnlock(5));
	}

	@Test
	public void aSaveOfAnOlderVersionStartsFresh() {
		// A VERSION of 18 counts as old, so the 5000 coins and the six open levels are dropped for
		// the defaults: 100 coins, 1 item1 and only level 0 unlocked.
		Player.withCoins(Player.savedGame(6), 5000).putInt("VERSION", 18).commit();
		Touchscreen.start();
		assertEquals(100, Comman.coin.getNumber(true));
		assertEquals(1, Comman.item1.getNumber(true));
		assertTrue(Touchscreen.game().getSave().isUnlock(0));
		assertFalse(Touchscreen.game().getSave().isUnlock(1));
	}

	@Test
	public void exitSchedulesTheRemindersAndTheNextStartCancelsThem() {
		// Two lives, with the last one gained 10 minutes ago, leaves about 20 minutes on the
		// count.
		Player.savedGame(1).putInt("LIFE_", 2).putLong("LAST_TIME_", System.currentTimeMillis() - 10 * 60 * 1000).commit();
		Touchscreen.start();
		long countTime = LifeManager.countTime;
		// Back opens the exit question and (125, 354) confirms it; exiting starts
		// NotifictionService with a "delay" extra.
		Touchscreen.back();
		Touchscreen.tap(125, 354);
		Application app = RuntimeEnvironment.getApplication();
		Intent life = shadowOf(app).getNextStartedService();
		assertEquals(NotifictionService.class.getName(), life.getComponent().getClassName());
		long delay = life.getLongExtra("delay", 0);
		// Full lives are three more away here: the current count plus two full periods. The window
		// allows up to a minute of drift, so with countTime of about 20 min the delay must fall in
		// (80 min − 60 s, 80 min].
		assertTrue(delay <= countTime + 2 * LifeManager.MILLIS_PER_LIFE);
		assertTrue(delay > countTime + 2 * LifeManager.MILLIS_PER_LIFE - 60 * 1000);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm prize = shadowOf(alarms).getNextScheduledAlarm();
		// The daily prize reminder repeats once a day and fires at noon, give or take a minute.
		assertEquals(AlarmManager.INTERVAL_DAY, prize.getIntervalMs());
		Calendar noon = Calendar.getInstance();
		noon.setTimeInMillis(prize.getTriggerAtMs());
		assertTrue(Math.abs(noon.get(Calendar.HOUR_OF_DAY) * 60 + noon.get(Calendar.MINUTE) - 12 * 60) <= 1);

		// The services are run by hand: the prize service must post notification 1747 with the
		// notify_prize text.
		Robolectric.buildService(NotifyPrizeService.class).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getNotification(1747);
		assertEquals(app.getString(R.string.notify_prize), posted.tickerText.toString());
		// The same intent with a 100 ms delay makes the life service post 1746 within the wait.
		life.putExtra("delay", 100L);
		Robolectric.buildService(NotifictionService.class, life).create().startCommand(0, 2);
		Touchscreen.waitFor("the life reminder", () -> shadowOf(notifications).getNotification(1746) != null, 3000);

		// The next start must cancel both notifications and the daily alarm.
		Touchscreen.start();
		assertNull(shadowOf(notifications).getNotification(1746));
		assertNull(shadowOf(notifications).getNotification(1747));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void aCountChangedBehindTheGamesBackIsRestoredWhenRead() {
		Touchscreen.start();
		// The string form is taken before the raw value is changed, so it keeps the checked state.
		String saved = Comman.coin.convertToString();
		Comman.coin.setNumber(99999);
		// getNumber(false) returns the raw 99999; getNumber(true) must give back the last valid
		// 100, and so must the earlier string converted back.
		assertEquals(99999, Comman.coin.getNumber(false));
		assertEquals(100, Comman.coin.getNumber(true));
		assertEquals(100, SecurityDomain.convertToDomain(saved).getNumber(true));
	}

	@Test
	public void theCrashHandlerRecordsACrashAndHandsItOn() throws InterruptedException {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof DoodleCrashHandler);
		List<Throwable> handedOn = new ArrayList<>();
		// The list handler is installed before init is called again. A crash must then reach the
		// list and also be logged under "magicyang" with the very same Throwable.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		DoodleCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		crashing.start();
		crashing.join();
		assertEquals("crash", handedOn.get(0).getMessage());
		assertNotNull(ShadowLog.getLogsForTag("magicyang").stream().filter(log -> log.throwable == handedOn.get(0)).findFirst().orElse(null));
	}

	@Test
	public void adsRunOnlyUntilTheyAreTurnedOffAndEventsReachAnalytics() {
		Touchscreen.start();
		// With ads on, start must send platform calls 4, 0 and 5, and the level select screen's
		// last call must be 6.
		assertTrue(platformMessages().containsAll(List.of("4", "0", "5")));
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		assertEquals("6", platformMessages().get(platformMessages().size() - 1));
		// The first level's button, then the InfoWindow's start at (346, 166), start level 1 and
		// log its Level_Play_1 event.
		Touchscreen.tap(52, 593);
		Touchscreen.tap(346, 166);
		Touchscreen.waitFor("the level", () -> "GameScreen".equals(Touchscreen.screen()), 5000);
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.equals("Level_Play_1 {level start=True}")));

		Touchscreen.close();
		ShadowLog.clear();
		newProcess();
		// AD_FREE_ is written between the two processes, so the start after it must send none of
		// calls 4, 0 or 5.
		Player.prefs().edit().putBoolean("AD_FREE_", true).commit();
		Touchscreen.start();
		assertFalse(platformMessages().contains("4"));
		assertFalse(platformMessages().contains("0"));
		assertFalse(platformMessages().contains("5"));
	}
}
