// Stand-in for the Doodle Mobile game-center SDK's Platform (ads and the game server), which no
// registry serves. It shows no ads and no banner; the server clock is this machine's clock.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static Handler handler;

	public static void onCreate(Activity activity) {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 0 and 4 start-up ads, 1 loading over, 3 more games, 5 show banner (arg1, arg2),
				// 6 hide banner: none of them shows anything here.
				Log.d("Platform", "message " + msg.what + " (" + msg.arg1 + ", " + msg.arg2 + ")");
			}
		};
	}

	public static Handler getHandler() {
		return handler;
	}

	public static boolean isFullScreenShowing() {
		return false;
	}

	public static void setGetServerTimeListener(final Resources.GetServerTimeListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onServerTimeRecived(System.currentTimeMillis());
			}
		});
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}
}
