/*
 * Logs any uncaught exception with the package and thread names, then passes it on to the default
 * handler that was set before. init must run on the single shared instance first, to give it a
 * context and chain it in front of that earlier handler.
 */
package com.torvivio.doodle;

import android.content.Context;
import android.util.Log;

/**
 * The app's uncaught-exception handler: records the crash in the log, then hands it on to the
 * handler that was installed before.
 */
public class DoodleCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final DoodleCrashHandler INSTANCE = new DoodleCrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private DoodleCrashHandler() {
	}

	public static DoodleCrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// Read before the replacement below, so the earlier handler is kept and can still receive
		// the crash afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("magicyang", "crash in " + context.getPackageName() + " on thread " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
