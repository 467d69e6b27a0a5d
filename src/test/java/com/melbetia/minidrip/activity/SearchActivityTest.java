/*
 * Drives the search screen by typing a keyword and clicking search. Results are read from the
 * GoodsAdapter wrapped inside the quick-return list's header adapter. Pages of twenty arrive each
 * time the list is scrolled to its end. The tests check the paging counts, the end-of-list and
 * no-data views, and that later pages keep the keyword that was searched, not the one now typed.
 * They also check that a refused page does not stop later pages, and that the delete icon shows
 * and hides with the keyword text.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.view.QuickReturnListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {
	private SearchActivity activity;
	private EditText keyword;
	private QuickReturnListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		keyword = (EditText) activity.findViewById(R.id.keyword);
		list = (QuickReturnListView) activity.findViewById(R.id.refreshScrollView);
	}

	/**
	 * The list has header views, so getAdapter returns a HeaderViewListAdapter and the goods
	 * adapter is unwrapped from it; before the first result this is null.
	 */
	private GoodsAdapter goods() {
		return list.getAdapter() == null ? null
				: (GoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private int found() {
		// -1 stands for no adapter yet, so waiting for 0 succeeds only once an empty result has
		// really been set.
		return goods() == null ? -1 : goods().getList().size();
	}

	private void search(String word) {
		keyword.setText(word);
		activity.findViewById(R.id.search).performClick();
	}

	@Test
	public void listsTheStoresMatchingGoodsTwentyAtATime() throws Exception {
		search("汽水");
		// The 45 matches arrive as 20, then 40, then 45 rows; the short last page shows the
		// loadFull footer.
		waitFor(() -> found() == 20);
		assertEquals("果味汽水 01号 330ml", goods().getList().get(0).getGoods_name());
		GoodsListActivityTest.scrollToEnd(list);
		waitFor(() -> found() == 40);
		GoodsListActivityTest.scrollToEnd(list);
		waitFor(() -> found() == 45);
		assertEquals(View.VISIBLE, list.findViewById(R.id.loadFull).getVisibility());

		search("可乐");
		// A new search replaces the list instead of appending to it, which is why the count falls
		// to 0.
		waitFor(() -> found() == 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void pageLoadsKeepTheSearchedKeywordAndGoOnAfterARefusal() throws Exception {
		search("汽水");
		waitFor(() -> found() == 20);
		// The keyword is changed without searching, so the next page must still ask for 汽水; the
		// fortieth name checked below proves it.
		keyword.setText("啤酒");
		SharedPreferences preferences = activity.getSharedPreferences("minidrip", 0);
		preferences.edit().putString("storeId", "99").commit(); // a store the stand-in does not know
		GoodsListActivityTest.scrollToEnd(list);
		// With that store id the page request is refused and reported by this toast.
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		// With store 1 back, the next scroll loads the second page again, giving 40 rows that end
		// at number 40.
		preferences.edit().putString("storeId", "1").commit();
		GoodsListActivityTest.scrollToEnd(list);
		waitFor(() -> found() == 40);
		assertEquals("果味汽水 40号 330ml", goods().getList().get(39).getGoods_name());
	}

	@Test
	public void theDeleteIconClearsTheKeyword() {
		View delete = activity.findViewById(R.id.delete);
		// The icon stays hidden while the keyword is empty and shows as soon as there is text.
		assertEquals(View.GONE, delete.getVisibility());
		keyword.setText("米");
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("", keyword.getText().toString());
		assertEquals(View.GONE, delete.getVisibility());
	}
}
