// Stand-in for the messaging app's open SDK factory (sign-in and payment service; not served): hands out
// IWXAPI objects that record the registered app id, readable by tests through getRegisteredAppId(). No network.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	private static volatile String registeredAppId;

	private WXAPIFactory() {
	}

	/** The context is not kept (MainActivity calls this from a field initializer, before it is attached). */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	/** The app id of the latest successful registerApp call, or null. */
	public static String getRegisteredAppId() {
		return registeredAppId;
	}

	private static class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (appId != null) {
				this.appId = appId;
			}
			registeredAppId = this.appId;
			return true;
		}
	}
}
