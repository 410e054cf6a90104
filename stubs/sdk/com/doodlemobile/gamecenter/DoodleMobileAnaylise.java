// Stand-in for the Doodle Mobile game-center SDK's analytics, which no registry serves: records
// nothing.
package com.doodlemobile.gamecenter;

import android.app.Activity;

public class DoodleMobileAnaylise {
	public static void onCreate(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
