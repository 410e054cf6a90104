/*
 * Posts one notification each time the service is started, then stops the service. The
 * notification shows the notify_prize text as its ticker and inside the custom prize layout, plays
 * the default sound and cancels itself when tapped. Tapping it opens MainActivity. The service
 * returns no binder, so it can only be started, never bound.
 */
package com.torvivio.doodle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

public class NotifyPrizeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.tickerText = getApplicationContext().getText(R.string.notify_prize);
        n.icon = R.drawable.icon;
        n.defaults = Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL; // 通知后是否自动消失，是否声音等属性
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.prize);
        rv.setTextViewText(R.id.txtview, getString(R.string.notify_prize));
        n.contentView = rv;
        Intent intentSms = new Intent(getApplicationContext(), MainActivity.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and request code 0 is passed
        // alongside it.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
                0, intentSms, PendingIntent.FLAG_ONE_SHOT);
        n.contentIntent = pi;
        // Because the id is fixed, a later start replaces the notification already showing instead
        // of stacking a second one.
        nm.notify(1747, n);
        // Stopped once shown, so the system does not start it again and repeat the notification.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
