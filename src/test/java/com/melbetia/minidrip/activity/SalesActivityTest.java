/*
 * Checks that the promotions screen fills its list with two goods per row. The test builds the
 * activity with Robolectric and waits for the list's adapter. It then inflates rows through that
 * adapter and reads their text views. The first row checks names, flags, prices and a
 * struck-through market price. The second row holds a lone third item and leaves its right half
 * invisible.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SalesActivityTest extends AppTest {
	/**
	 * Reads the shown text of one child of an inflated row; the cast fails if the id is not a
	 * TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheStoresPromotionsWithFlagAndStruckMarketPrice() throws Exception {
		SalesActivity activity = Robolectric.buildActivity(SalesActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// The adapter is set only once the data has arrived, so reading rows any earlier would
		// find nothing.
		waitFor(() -> list.getAdapter() != null);
		// Three promotions at two per row give two rows.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("橙汁饮料 1L", text(row, R.id.goods1_name));
		assertEquals("限", text(row, R.id.flag1));
		assertEquals("¥5.50", text(row, R.id.goods1_price1));
		TextView market = (TextView) row.findViewById(R.id.goods1_price12);
		assertEquals(View.VISIBLE, market.getVisibility());
		assertEquals("¥7.50", market.getText().toString());
		// Strike-through is drawn by the paint rather than stored in the text, so it is checked
		// through the paint flags.
		assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("原味薯片 70g", text(row, R.id.goods2_name));
		assertEquals("抢", text(row, R.id.flag2));
		assertEquals("¥3.90", text(row, R.id.goods2_price1));

		View last = list.getAdapter().getView(1, null, list);
		assertEquals("东北大米 5kg", text(last, R.id.goods1_name));
		// INVISIBLE, not GONE, so the empty half still takes up its space beside the lone item.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.goods2_layout).getVisibility());
	}
}
