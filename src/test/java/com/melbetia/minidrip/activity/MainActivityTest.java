package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.fragment.MainFragment;
import com.melbetia.minidrip.fragment.OrderFragment;
import com.melbetia.minidrip.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	private MainActivity activity;

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void switchesTabsAndHandsClicksAndResultsToTheShownOne() throws Exception {
		signIn("13800138201");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.getChildItem(0) instanceof MainFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_img).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main_btn).getVisibility());
		click(R.id.order);
		assertTrue(activity.getChildItem(1) instanceof OrderFragment);
		assertEquals(null, activity.getChildItem(0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.order_img).getVisibility());
		click(R.id.user);
		assertTrue(activity.getChildItem(2) instanceof UserFragment);
		click(R.id.my_order);
		assertTrue(activity.getChildItem(1) instanceof OrderFragment);
		click(R.id.user);
		// Signed out elsewhere, the sign-in's answer sends the user tab back home.
		activity.getSharedPreferences("minidrip", 0).edit().putString("key", "").commit();
		activity.onActivityResult(101, 200, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getChildItem(0) instanceof MainFragment);
	}

	@Test
	public void signedOutTheOrderAndUserTabsAskForSignInFirst() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.order);
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		click(R.id.user);
		login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aSecondBackPressWithinTwoSecondsExits() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		back();
		assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
