/*
 * Connects the game's platform-neutral event calls to Android. UI changes go through a
 * GameThreadHandler on the main thread, analytics go to FlurryAgent, and ad and store actions go
 * to the Platform and billing handlers. onDestroy starts NotifictionService with a life-refill
 * delay and sets a daily prize alarm. The next session's onCreate stops that service, clears its
 * notifications and cancels the alarm. The alarm is shifted to the server clock when
 * MainActivity's listener has filled in serverTime.
 */
package com.torvivio.doodle;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Entry;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AndroidGameEventHandler extends GameEventHandler {

	private MainActivity activity;
	private GameThreadHandler handler;
	/**
	 * Reused by every logEvent call; it is cleared first, so no parameters carry over from one
	 * event to the next.
	 */
	private Map<String, String> flurryParms = new HashMap<String, String>();

	public AndroidGameEventHandler(MainActivity activity) {
		this.activity = activity;
		// MainActivity builds this object in its onCreate, so the handler is bound to the main
		// thread and the render thread can post UI work to it by message code.
		handler = new GameThreadHandler(activity);
	}


	public void onCreate() {
		// Stopping the service cancels its timer, so a life notification pending from the last
		// session won't fire while the game runs; 1746 is the id NotifictionService posts under.
		Intent notificationIntent = new Intent(activity, NotifictionService.class);
		activity.stopService(notificationIntent);
		NotificationManager notifyMgr = (NotificationManager) activity
			.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.cancel(1747);
		notifyMgr.cancel(1746);

		AlarmManager mAM = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, NotifyPrizeService.class);
		// Same intent and request code 0 as in onDestroy, so this PendingIntent matches the one
		// the alarm holds and cancel removes it.
		PendingIntent sender = PendingIntent.getService(activity, 0, intent, 0);
		mAM.cancel(sender);
		SweetCandy.disposeAll();

	}

	@Override
	public void removeLoadingView(int delay) {
		handler.sendEmptyMessageDelayed(GameThreadHandler.REMOVE_LOADING_VIEW,
				delay);
	}

	@Override
	public void updateProgress(float progress) {
		// The argument is not passed on; the UPDATE_PROGRESS case re-reads
		// Resource.manager.getProgress() when it runs.
		handler.sendEmptyMessage(GameThreadHandler.UPDATE_PROGRESS);
	}

	@Override
	public boolean isFullScreenShowing() {
		return Platform.isFullScreenShowing();
	}

	@Override
	public void logEvent(String type, Entry... entrys) {
		// Entries with a repeated key keep the last value; with no entries Flurry gets an empty
		// map.
		flurryParms.clear();
		for (Entry entry : entrys) {
			flurryParms.put(entry.getKey(), entry.getValue());
		}
		FlurryAgent.onEvent(type, flurryParms);
	}

	@Override
	public void overFakeLoading() {
		// Ends the loading phase: hides the loading view after 100 ms, messages the ad platform
		// and opens the main screen. overTimeLoading runs the same steps.
		removeLoadingView(100);
		Platform.getHandler().sendEmptyMessage(1);
		activity.game.gotoMainScreen();
	}

	@Override
	public void onDestroy() {
		if (Comman.isLifeNotification()) {
			Intent intent = new Intent(activity, NotifictionService.class);
			intent.putExtra("notify", true);
			// countTime covers the next life; each further missing life adds MILLIS_PER_LIFE,
			// 1,800,000 ms. For example, maxLife 5 and life 2 adds 2 * 1,800,000 = 3,600,000. When
			// life + 1 >= maxLife, only countTime is used.
			intent.putExtra("delay",
					LifeManager.countTime + (LifeManager.life + 1 < LifeManager.maxLife ? (LifeManager.maxLife - LifeManager.life - 1) * LifeManager.MILLIS_PER_LIFE : 0));
			activity.startService(intent);
		}

		// The old prize alarm is always cancelled; a new one is set only when day notifications
		// are on.
		AlarmManager mAM = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, NotifyPrizeService.class);
		PendingIntent sender = PendingIntent.getService(activity, 0, intent, 0);
		mAM.cancel(sender);

		if (Comman.isDayNotification()) {
			Calendar sTime = Calendar.getInstance();
			// Without a server time (-1) both calendars start from the device clock.
			if (serverTime != -1) {
				sTime.setTimeInMillis(serverTime);
			}
			Gdx.app.log("magicyang", "now server time:" + sTime.getTime().toLocaleString());

			Calendar nsTime = Calendar.getInstance();
			if (serverTime != -1) {
				nsTime.setTimeInMillis(serverTime);
			}
			nsTime.add(Calendar.DATE, 1);
			nsTime.set(Calendar.HOUR_OF_DAY, 12);
			nsTime.set(Calendar.MINUTE, 0);
			nsTime.set(Calendar.SECOND, 0);
			Gdx.app.log("magicyang", "next servier prize notify time:" + nsTime.getTime().toLocaleString());

			Calendar lTime = Calendar.getInstance();
			Gdx.app.log("magicyang", "now local time:" + lTime.getTime().toLocaleString());
			// Adds the server-side wait to local now: server time 18:00 gives a next notify of
			// 12:00 the following day, 18 hours later, so the alarm fires 18 hours after the local
			// time even if the device clock differs.
			lTime.setTimeInMillis(lTime.getTimeInMillis() + nsTime.getTimeInMillis() - sTime.getTimeInMillis());
			Gdx.app.log("magicyang", "next local prize notify time:" + lTime.getTime().toLocaleString());

			// Repeats every 86,400,000 ms (24 hours) from that first time, waking the device.
			mAM.setRepeating(AlarmManager.RTC_WAKEUP, lTime.getTimeInMillis(), 1000 * 3600 * 24, sender);
		}

	}

	@Override
	public void quitApp() {
		activity.game.exit = true;
		activity.finish();
	}

	@Override
	public void rate() {
		try {
			// Any failure to start the store activity, such as no app handling market: links, ends
			// in a toast instead of a crash.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"market://details?id=" + activity.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			showInfo("Market not work!");
		}
	}

	@Override
	public void moreGame() {
		Platform.getHandler().sendEmptyMessage(3);
		logEvent("Moregame", LogEvent.entry("moregame", "True"));
	}

	@Override
	public void showInfo(final String msg) {
		// Posted to the UI thread so a call from the render thread can still show a Toast.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void showGameMap(boolean clear, boolean before, GameMap gameMap) {
	}

	@Override
	public void finishLoadResource() {
		activity.game.finishInitLoad();
	}

	@Override
	public void buyCoin(int index) {
		activity.pay.store.getBillingHandler().sendEmptyMessage(index);
	}

	@Override
	public boolean isNetConnect() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Returns true only when an active network exists, reports connected and is in the
			// CONNECTED state; a missing service or any exception gives false.
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void showBottomView() {
		if(!Comman.adFree){
			Message msg = Message.obtain(Platform.getHandler(), 5, 14, 12);
			msg.sendToTarget();
		}
	}

	@Override
	public void hideBottomView() {
		Platform.getHandler().sendEmptyMessage(6);
	}

	@Override
	public void overTimeLoading() {
		removeLoadingView(100);
		Platform.getHandler().sendEmptyMessage(1);
		activity.game.gotoMainScreen();
	}
	
	@Override
	public long getTime() {
		return System.currentTimeMillis();
	}
	
	@Override
	public void showProgress() {
		handler.sendEmptyMessage(GameThreadHandler.SHOW_PROGRESS);
	}
	
	@Override
	public void dismissProgress() {
		// Hiding is delayed 400 ms; show and hide share one queue, so a dismiss sent right after
		// showProgress still runs after the show.
		handler.sendEmptyMessageDelayed(GameThreadHandler.HIDE_PROGRESS, 400);
	}

	@Override
	public void infoEnter(GameMap gameMap) {
	}

	@Override
	public void infoSuccess(GameMap gameMap) {
	}

	@Override
	public void infoFail(GameMap gameMap) {
	}
}
