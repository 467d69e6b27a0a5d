/*
 * A process-wide singleton that init installs as the default uncaught exception handler. It logs
 * each uncaught exception with the thread's name and stack trace. It then passes the exception on
 * to whatever handler was installed before it.
 */
package com.melbetia.minidrip.util;

import android.content.Context;
import android.util.Log;

// Logs an uncaught exception before the default handler ends the process.
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getSimpleName();
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The check stops a second init call from saving this handler as its own predecessor,
		// which would make uncaughtException call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// When there was no earlier handler, the exception is only logged and the thread ends.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
