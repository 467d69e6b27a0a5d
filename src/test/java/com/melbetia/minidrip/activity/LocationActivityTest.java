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

	/** Starts the store choice with the device at a point near the first store. */
	static LocationActivity start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(38.9195);
		here.setLongitude(121.6475);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		final LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheNearbyStoresNearestFirstAndATapChoosesOne() throws Exception {
		LocationActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("邻里便利 中山店", text(first, R.id.title));
		assertEquals("营业", text(first, R.id.status));
		assertTrue(text(first, R.id.distance).matches("\\d+米"));
		int previous = -1;
		for (int i = 0; i < 5; i++) {
			String d = text(list.getAdapter().getView(i, null, list), R.id.distance);
			int metres = Integer.parseInt(d.substring(0, d.length() - 1));
			assertTrue(d, metres >= previous);
			previous = metres;
		}
		assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());

		View second = list.getAdapter().getView(1, null, list);
		second.findViewById(R.id.map).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("2", map.getStringExtra("store_id"));
		second.findViewById(R.id.tel).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0411-82000002", call.getDataString());

		shadowOf(list).performItemClick(1);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals("2", activity.getStoreId());
		assertEquals("辽宁省", activity.getLocation());
	}
}
