package com.torvivio.doodle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.badlogic.gdx.Gdx;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service that posts the life notification after a delay.
 * AndroidGameEventHandler.onDestroy starts it with notify and delay extras, and the next session's
 * onCreate stops it, which cancels the timer. Each start replaces any pending timer; the timer
 * task posts notification 1746 and then stops the service.
 */
public class NotifictionService extends Service {

	private Timer timer;
	private long delayTime;
	private boolean notify = true;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a restart, keeps the previous notify and delay values.
		if (intent != null) {
			notify = intent.getBooleanExtra("notify", true);
			delayTime = intent.getLongExtra("delay", 0);
		}
		// A delay of zero or less schedules nothing; otherwise the previous timer is cancelled, so
		// at most one task is pending.
		if (notify && delayTime > 0) {
			if(timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			Gdx.app.log("magicyang", "Notifiction runnable:"+delayTime);
			timer.schedule(new NotifyTask(), delayTime);
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		Gdx.app.log("magicyang", "Notifiction onDestroy!");
		if(timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	

	class NotifyTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread; zeroing the delay stops a later null-intent start from
			// scheduling again.
			delayTime = 0;
			NotificationManager notificationManger = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.tickerText = getApplicationContext().getText(
					R.string.notify_life);
			notification.icon = R.drawable.icon;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.prize);
			contentView.setTextViewText(R.id.txtview, getString(R.string.notify_life));
			notification.contentView = contentView;
			Intent notificationIntent = new Intent(getApplicationContext(),
					MainActivity.class);
			// Tapping opens MainActivity, and the PendingIntent can be used only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_ONE_SHOT);
			notification.contentIntent = pendingIntent;
			notificationManger.notify(1746, notification);
			// Delivered: onDestroy cancels the timer.
			stopSelf();
		}

	}

}
