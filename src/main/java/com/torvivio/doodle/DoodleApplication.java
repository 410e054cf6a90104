package com.torvivio.doodle;

import android.app.Application;

public class DoodleApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		// Installs the crash handler with the application context when the process starts, before
		// any activity is created.
		DoodleCrashHandler crashHandler = DoodleCrashHandler.getInstance(); 
		crashHandler.init(getApplicationContext());
	}
}
