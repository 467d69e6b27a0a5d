// Stand-in for the push notification service's client (not served): binding the signed-in user only records
// the tag (the user name) and unbinding clears it; tests read it through getBoundTag(). No network.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static volatile String boundTag;

	private PushManager() {
	}

	public static void startWork(Context context, String tag) {
		boundTag = tag;
	}

	public static void stopWork(Context context) {
		boundTag = null;
	}

	/** The tag of the current binding, or null when unbound. */
	public static String getBoundTag() {
		return boundTag;
	}
}
