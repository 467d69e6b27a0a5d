/*
 * Fakes a GPS fix, opens the store finder and checks the list it builds from the server: five
 * stores ordered by distance, open or closed status, and each row's map and call buttons. Tapping
 * a row must start the main screen, finish, and leave the chosen store id and province readable
 * from the activity.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LocationActivityTest extends AppTest {

	/**
	 * Builds a fresh row view from the adapter instead of reading a laid-out child, so any row can
	 * be read whether or not it is on screen.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheNearbyStoresNearestFirstAndATapChoosesOne() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The permission and the last known location are set before the activity is built, so they
		// are in place when the screen starts and looks for the position.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(38.9195);
		here.setLongitude(121.6475);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The adapter only appears once the stores have come in, so its presence marks the answer.
		waitFor(() -> list.getAdapter() != null);

		assertEquals(5, list.getAdapter().getCount());
		assertEquals("邻里便利 中山店", text(list, 0, R.id.title));
		assertEquals("营业", text(list, 0, R.id.status));
		assertEquals("打烊", text(list, 2, R.id.status));
		// previous starts at -1, so the first distance always passes; each later row must be no
		// smaller, e.g. 120米 then 350米 passes, 350米 then 120米 fails.
		int previous = -1;
		for (int i = 0; i < 5; i++) {
			String d = text(list, i, R.id.distance);
			// The distance text is the failure message, so a failing row shows its value.
			assertTrue(d, d.matches("\\d+米") && Integer.parseInt(d.replace("米", "")) >= previous);
			previous = Integer.parseInt(d.replace("米", ""));
		}
		assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

		// The same row view is kept so both its map and its call buttons are clicked on one view.
		View second = list.getAdapter().getView(1, null, list);
		second.findViewById(R.id.map).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(".activity.MapActivity", map.getComponent().getShortClassName());
		assertEquals("2", map.getStringExtra("store_id"));
		second.findViewById(R.id.tel).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:0411-82000002", call.getAction() + " " + call.getDataString());

		// Position 1 is the same second store as above, so the chosen id must be "2".
		shadowOf(list).performItemClick(1);
		assertEquals(".activity.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
		assertTrue(activity.isFinishing());
		assertEquals("2", activity.getStoreId());
		assertEquals("辽宁省", activity.getLocation());
	}
}
