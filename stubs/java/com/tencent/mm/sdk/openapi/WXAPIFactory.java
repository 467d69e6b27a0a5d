// Stand-in for the messaging app's open SDK factory (sign-in and payment service; not served): hands out
// IWXAPI objects that record the registered app id, readable by tests through getRegisteredAppId(). No network.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	private static volatile String registeredAppId;

	private WXAPIFactory() {
	}

	/** The context is not kept (MainActivity calls this from a field initializer, before it is attached); the
	 * app id is the one registerApp gets (the app passes null here). */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return id -> {
			registeredAppId = id;
			return true;
		};
	}

	/** The app id of the latest registerApp call, or null. */
	public static String getRegisteredAppId() {
		return registeredAppId;
	}
}
