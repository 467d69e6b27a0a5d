/*
 * Tests the footprints screen. It reads goods ids from the "foot" preference in the "minidrip"
 * file, loads each from the server and lists them. Ids the server no longer has are dropped from
 * the preference. With nothing stored, or nothing left, the no-data view shows. Rows pair two
 * goods each, with the buy buttons hidden.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FootActivityTest extends AppTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void fillsTheGoodsViewedAndDropsThoseTheServerNoLongerHas() throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0);
		// 9999 is an id the server does not know, so after loading only 2 and 1 remain, in their
		// stored order.
		preferences.edit().putString("foot", "2,9999,1").commit();
		FootActivity activity = Robolectric.buildActivity(FootActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> {
			GoodsAdapter adapter = (GoodsAdapter) list.getAdapter();
			// Both names are checked as well as the size, so the wait ends only once both goods
			// have loaded.
			return adapter.getList().size() == 2 && adapter.getList().get(0).getGoods_name() != null
					&& adapter.getList().get(1).getGoods_name() != null;
		});
		assertEquals("2,1", preferences.getString("foot", ""));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("橙汁饮料 1L", text(row, R.id.goods1_name));
		assertEquals("¥6.80", text(row, R.id.goods1_price1));
		assertEquals("清爽啤酒 500ml", text(row, R.id.goods2_name));
		assertEquals(View.GONE, row.findViewById(R.id.goods1_buy).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.goods2_buy).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void saysNoDataWithoutFootprintsOrOnceTheLastIsGone() throws Exception {
		FootActivity activity = Robolectric.buildActivity(FootActivity.class).setup().get();
		// With no preference at all, the no-data view shows right after setup, without waiting.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
		activity.getSharedPreferences("minidrip", 0).edit().putString("foot", "9998").commit();
		FootActivity gone = Robolectric.buildActivity(FootActivity.class).setup().get();
		waitFor(() -> gone.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		// The only stored id is dropped, leaving the preference empty.
		assertEquals("", gone.getSharedPreferences("minidrip", 0).getString("foot", ""));
	}
}
