/*
 * Reaches the map screen as the app does: the store list for the stored province builds a map
 * intent from a row, and that intent opens MapActivity. Its web view must load store 2's map page
 * from the shop server, a page naming that store, and back must finish it.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MapActivityTest extends AppTest {

	@Test
	public void aStoreRowOpensThatStoresMapPageAndBackCloses() throws Exception {
		// commit writes synchronously, so the province is stored before ShopListActivity is built
		// and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0).edit()
				.putString("location", "辽宁省").commit();
		ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
		ListView list = (ListView) shops.findViewById(R.id.shopList);
		waitFor(() -> list.getAdapter() != null);
		// Row 1 is the second store, whose id is 2, as in the location list.
		list.getAdapter().getView(1, null, list).findViewById(R.id.map).performClick();
		Intent it = shadowOf(shops).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), it.getComponent().getClassName());

		// The intent from the list is passed on unchanged, so the extras MapActivity reads are the
		// ones the list really sets.
		MapActivity map = Robolectric.buildActivity(MapActivity.class, it).setup().get();
		String url = shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(SHOP + "?act=store&op=store_map&store_id=2", url);
		assertTrue(fetch(url).contains("邻里便利 港湾店"));
		map.findViewById(R.id.back).performClick();
		assertTrue(map.isFinishing());
	}
}
