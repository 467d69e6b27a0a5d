package com.melbetia.minidrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.AboutActivity;
import com.melbetia.minidrip.activity.AddressActivity;
import com.melbetia.minidrip.activity.FootActivity;
import com.melbetia.minidrip.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserFragmentTest extends AppTest {
	private MainActivity activity;

	private String opened(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheUserOpensTheirScreensAndSignsOut() throws Exception {
		String phone = "13800138301";
		signIn(phone);
		PushManager.startWork(RuntimeEnvironment.getApplication(), phone);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.user).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(phone, ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals(AddressActivity.class.getName(), opened(R.id.my_address));
		assertEquals(FootActivity.class.getName(), opened(R.id.my_histroy));
		assertEquals(AboutActivity.class.getName(), opened(R.id.about));

		activity.findViewById(R.id.logout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("确定退出登录？", ((TextView) ask.findViewById(R.id.text)).getText().toString());
		ask.findViewById(R.id.cancel).performClick();
		assertEquals(phone, PushManager.getBoundTag());
		activity.findViewById(R.id.logout).performClick();
		ask.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.getSharedPreferences("minidrip", 0).getString("key", ""));
		assertEquals(null, PushManager.getBoundTag());
		assertTrue(activity.getChildItem(0) instanceof MainFragment);
	}
}
