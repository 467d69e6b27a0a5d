/*
 * Exercises the main screen's three tabs, the user tab's links and sign-out, the sign-in prompts
 * shown when signed out, and the double back press that exits. getChildItem(i) is read as the
 * fragment held for tab i, and each tab's image and button views must swap visibility as it is
 * chosen. The login screen's answer is delivered by hand through onActivityResult after signIn.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.fragment.MainFragment;
import com.melbetia.minidrip.fragment.OrderFragment;
import com.melbetia.minidrip.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Idles the main looper after each click, so fragment transactions and posted work are done
	 * before the test looks.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks and returns the short class name of the screen started, e.g.
	 * ".activity.LoginActivity".
	 */
	private String opened(int id) {
		click(id);
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * A full press is sent, down then up, as a real key press would deliver it.
	 */
	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void switchesTabsAndTheUserTabOpensItsScreensAndSignsOut() throws Exception {
		String phone = "13800138201";
		signIn(phone);
		// Binding the push tag to the phone lets the test see sign-out: it must still be bound
		// after cancel and must be null after confirming.
		PushManager.startWork(activity, phone);
		assertTrue(activity.getChildItem(0) instanceof MainFragment && shown(R.id.main_img) && !shown(R.id.main_btn));
		click(R.id.order);
		// After switching, slot 0 is empty, so the first tab's fragment is dropped and not merely
		// hidden.
		assertTrue(activity.getChildItem(1) instanceof OrderFragment && activity.getChildItem(0) == null);
		assertTrue(shown(R.id.main_btn) && shown(R.id.order_img) && !shown(R.id.order_btn));
		click(R.id.user);
		assertTrue(activity.getChildItem(2) instanceof UserFragment);
		assertEquals(phone, ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals(".activity.AddressActivity", opened(R.id.my_address));
		assertEquals(".activity.FootActivity", opened(R.id.my_histroy));
		assertEquals(".activity.AboutActivity", opened(R.id.about));
		// The my-orders entry switches to the order tab instead of starting a screen.
		click(R.id.my_order);
		assertTrue(activity.getChildItem(1) instanceof OrderFragment);

		click(R.id.user);
		click(R.id.logout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录？", ((TextView) ask.findViewById(R.id.text)).getText().toString());
		ask.findViewById(R.id.cancel).performClick();
		assertFalse(ask.isShowing());
		assertEquals(phone, PushManager.getBoundTag());
		click(R.id.logout);
		ask.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.getSharedPreferences("minidrip", 0).getString("key", ""));
		assertEquals(null, PushManager.getBoundTag());
		assertTrue(activity.getChildItem(0) instanceof MainFragment);
	}

	@Test
	public void signedOutTheOrderAndUserTabsAskForSignInFirstAndGetItsAnswer() throws Exception {
		assertEquals(".activity.LoginActivity", opened(R.id.user));
		assertEquals(".activity.LoginActivity", opened(R.id.order));
		signIn("13800138202");
		// The login's answer is handed over by hand with code 102 and the result 200 the login
		// screen returns; the no_data view showing proves the order tab loaded for the new
		// session.
		activity.onActivityResult(102, 200, new Intent());
		waitFor(() -> shown(R.id.no_data));
	}

	@Test
	public void signedInFromTheUserTabItCanSignOut() throws Exception {
		assertEquals(".activity.LoginActivity", opened(R.id.user));
		signIn("13800138203");
		// The same hand-over with code 101 follows opening login from the user tab, after which
		// the logout view must be there to click.
		activity.onActivityResult(101, 200, new Intent());
		click(R.id.logout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录？", ((TextView) ask.findViewById(R.id.text)).getText().toString());
		ask.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.getSharedPreferences("minidrip", 0).getString("key", ""));
		assertTrue(activity.getChildItem(0) instanceof MainFragment);
	}

	@Test
	public void aSecondBackPressWithinTwoSecondsExits() throws Exception {
		back();
		assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A real sleep of 2200 ms passes the two-second window, so the next press counts as a
		// first one again and shows a second toast; the press right after falls inside the window
		// and finishes.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
