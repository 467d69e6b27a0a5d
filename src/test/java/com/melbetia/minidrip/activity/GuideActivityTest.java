/*
 * Drives the guide screen: the phone view must start a call to the shop number from resources, and
 * enter must record that the guide was seen, start the main screen and finish the guide.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideActivityTest extends AppTest {

	@Test
	public void phoneCallsTheShopAndEnterOpensTheMainScreenOnce() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		activity.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The expected number comes from the same string resource the screen uses, so changing the
		// number in resources needs no change here.
		assertEquals("tel:" + activity.getString(R.string.phone_txt), call.getDataString());

		activity.findViewById(R.id.btnEnter).performClick();
		// Reading with a default of true makes the check fail if the flag was never written, not
		// only if it was written as true.
		assertFalse(activity.getSharedPreferences("minidrip", 0).getBoolean("isFirst", true));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
