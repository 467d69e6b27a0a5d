/*
 * Opens the about screen and checks that it shows the app name and version. It also checks that
 * clicking back finishes the activity.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends AppTest {

	@Test
	public void showsTheNameAndVersionAndGoesBack() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("小水滴", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		assertEquals("V1.0", ((TextView) activity.findViewById(R.id.text)).getText().toString());
		// performClick runs the listener synchronously, so isFinishing can be asserted straight
		// after it.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
