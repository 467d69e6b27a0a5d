/*
 * Checks that the refresh broadcast sent to the app makes it register Constants.APP_ID, read back
 * through the stub factory's recorded id.
 */
package com.melbetia.minidrip.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melbetia.minidrip.AppTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppRegisterTest extends AppTest {

	@Test
	public void theRefreshBroadcastRegistersTheApp() {
		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// The receiver runs on the main looper, so the looper must be idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.getRegisteredAppId());
	}
}
