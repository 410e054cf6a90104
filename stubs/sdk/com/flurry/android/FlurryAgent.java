// Stand-in for the Flurry analytics SDK (its old API, which no registry serves): events go to the
// log, nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	/**
	 * This starts no session, unlike Flurry's.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onEvent(String event, Map<String, String> parameters) {
		Log.d("FlurryAgent", event + " " + parameters);
	}
}
