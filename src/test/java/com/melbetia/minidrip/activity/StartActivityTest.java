/*
 * Tests the splash screen's version check against the version name and code held in ShopServer's
 * state. An equal version opens LocationActivity 2.5 s after the answer arrives. A newer version
 * shows a dialog that back cannot close. Its negative button goes on as before, and its positive
 * one downloads the package with a progress notification and then starts the installer. Without a
 * network the store choice opens after 3 s, and a failing check shows a toast and goes on.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stub.shop.DownloadApi;
import stub.shop.ShopServer;

public class StartActivityTest extends AppTest {
	private static final String VERSION_FILE = "/android_version_code.txt";
	private StartActivity activity;

	@After
	public void servedVersionBack() {
		// Undoes what serve and registerPath changed during a test, so the next test starts from
		// version 1.0, code 1.
		serve("1.0", "1");
		ShopServer.last().registerPath(VERSION_FILE, DownloadApi::versionCode);
	}

	private static void serve(String name, String code) {
		ShopServer.last().getState().version.put("name", name);
		ShopServer.last().getState().version.put("code", code);
	}

	private void start() {
		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private String opensAfter(long ms) {
		// Runs the main looper to 100 ms short of ms and checks that nothing has opened; the last
		// 100 ms must then open an activity. With 2500, this proves the delay is more than 2400 ms
		// and at most 2500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - 100));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	/** Once the answer is in, the splash stays 2.5 s before the store choice. */
	private void opensTheStoreChoiceAfterTheSplash() throws Exception {
		// A delayed task on the main looper marks the moment the version answer was handled, and
		// the 2.5 s are counted from there.
		waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0);
		assertEquals(".activity.LocationActivity", opensAfter(2500));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSameVersionOpensTheStoreChoiceAfterTheSplash() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		start();
		opensTheStoreChoiceAfterTheSplash();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private AlertDialog asked() throws Exception {
		serve("1.1", "2");
		start();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title carries the served version name, 1.1.
		assertEquals("小水滴 - 发现新版本（1.1），是否更新？", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void aNewerVersionAsksTillAnsweredAndLaterGoesOn() throws Exception {
		AlertDialog dialog = asked();
		// Back leaves the dialog showing, so only a button ends it.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		opensTheStoreChoiceAfterTheSplash();
	}

	@Test
	public void updateNowDownloadsWithProgressThenInstalls() throws Exception {
		File apk = new File("/sdcard/minidrip/package/minidrip.1.1.apk");
		try {
			asked().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent[] install = new Intent[1];
			waitFor(() -> {
				// Drains every started activity and keeps the last ACTION_VIEW one, skipping any
				// others started on the way.
				for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
					install[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
				}
				return install[0] != null;
			});
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals("file://" + apk.getPath(), install[0].getDataString());
			// The file on disk must be the whole package, APK_SIZE bytes.
			assertEquals(DownloadApi.APK_SIZE, apk.length());
			Notification notification = shadowOf((NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
			// The notification's content view is applied into a throwaway FrameLayout so its
			// progress text can be read.
			TextView percent = (TextView) notification.contentView.apply(activity, new FrameLayout(activity))
					.findViewById(R.id.content_view_text1);
			assertEquals("100%", percent.getText().toString());
		} finally {
			// Deletes the package, then each parent directory while the delete succeeds; it stops
			// at the first one that is not empty.
			for (File f = apk; f != null && f.delete(); f = f.getParentFile()) {
			}
		}
	}

	@Test
	public void withoutNetworkTheStoreChoiceOpensAfterThreeSeconds() {
		// A null active network makes the splash skip the check and wait 3 s instead.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertEquals(".activity.LocationActivity", opensAfter(3000));
	}

	@Test
	public void aFailingVersionCheckSaysSoAndGoesOn() throws Exception {
		// A handler that answers null makes the check fail; the toast says 网络超时 and the splash
		// then goes on as for an equal version.
		ShopServer.last().registerPath(VERSION_FILE, req -> null);
		start();
		waitFor(() -> "网络超时".equals(ShadowToast.getTextOfLatestToast()));
		opensTheStoreChoiceAfterTheSplash();
	}
}
