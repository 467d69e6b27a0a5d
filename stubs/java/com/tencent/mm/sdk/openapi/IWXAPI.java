// Stand-in for the messaging app's open SDK (sign-in and payment service; not served): only what the app
// calls. No network: registering just records the app id (see WXAPIFactory.getRegisteredAppId()).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/** Registers this app with the service under appId; always succeeds here. */
	boolean registerApp(String appId);
}
