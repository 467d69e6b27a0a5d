/*
 * Tests the goods list: class tabs, the store title with its open state, sub-class chips, goods
 * paged in by scrolling, and adding to the cart from a row. Each class is a ViewPager page whose
 * QuickReturnListView wraps a GoodsAdapter in a HeaderViewListAdapter. shown() finds the current
 * page's list by its left edge, and goods() unwraps its adapter. The store comes from the storeId
 * preference, which the tests change between requests. scrollToEnd() scrolls to the last item and
 * lets time pass so the next page is asked for.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.view.QuickReturnListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class GoodsListActivityTest extends AppTest {
	private GoodsListActivity activity;

	private void open(String gcId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class);
		// gc_id picks the class page to open on; null opens the first class.
		activity = Robolectric.buildActivity(GoodsListActivity.class, intent.putExtra("gc_id", gcId)).setup().get();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The list of the pager's current page (its scroll moves only as it is drawn). */
	private QuickReturnListView shown() {
		ViewPager pager = activity.getViewPager();
		// Idles the looper so the pager's scroll and layout settle before the pages are inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge sits at currentItem × width is the one in view; the pages
			// beside it are also kept as children.
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (QuickReturnListView) page.findViewById(R.id.refreshScrollView);
			}
		}
		// With no page in place yet this returns null, which goods() and goodsCount() turn into
		// null and 0.
		return null;
	}

	private GoodsAdapter goods() {
		QuickReturnListView list = shown();
		return list == null || list.getAdapter() == null ? null
				: (GoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private int goodsCount() {
		GoodsAdapter adapter = goods();
		return adapter == null ? 0 : adapter.getList().size();
	}

	/** Scrolls to the list's end, which asks for the next page. */
	static void scrollToEnd(QuickReturnListView list) {
		// Scrolling to the last position, the footer, asks for the next page, and the 2 s idle
		// lets the smooth scroll finish.
		list.smoothScrollToPosition(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void showsTheClassesTheStoreAndItsGoodsPageByPage() throws Exception {
		open("4");
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.class_list);
		// Seven class tabs, with the opened class in purple.
		assertEquals(7, tabs.getChildCount());
		assertEquals("烟酒饮品", text(((LinearLayout) tabs.getChildAt(0)).getChildAt(0)));
		assertEquals("服务", text(((LinearLayout) tabs.getChildAt(6)).getChildAt(0)));
		int purple = activity.getResources().getColor(R.color.purple);
		assertEquals(purple, ((TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
		TextView title = (TextView) activity.findViewById(R.id.title);
		waitFor(() -> text(title).length() > 0);
		assertEquals("邻里便利 中山店(营业)", text(title));
		// Signed out, cart_num reads 0.
		assertEquals("0", text(activity.findViewById(R.id.cart_num)));

		LinearLayout subs = (LinearLayout) activity.findViewById(R.id.class_list2);
		// Four sub-class chips, the first being the whole class.
		waitFor(() -> subs.getChildCount() == 4);
		assertEquals("全部", text(((LinearLayout) subs.getChildAt(0)).getChildAt(0)));
		assertEquals("饮料", text(((LinearLayout) subs.getChildAt(2)).getChildAt(0)));

		waitFor(() -> goodsCount() == 20);
		QuickReturnListView list = shown();
		// 20 goods fill 10 rows of two, plus one footer, which makes 11.
		assertEquals(10 + 1, list.getAdapter().getCount());
		scrollToEnd(list);
		waitFor(() -> goodsCount() == 40);
		scrollToEnd(list);
		// Pages of 20 give 20, then 40, then the last 8 for 48, after which the loadFull footer
		// shows.
		waitFor(() -> goodsCount() == 48);
		assertEquals(View.VISIBLE, list.findViewById(R.id.loadFull).getVisibility());

		// Choosing a sub-class reloads the list with only its goods, and the chosen chip's text
		// turns white.
		subs.getChildAt(1).performClick();
		waitFor(() -> goodsCount() == 1);
		assertEquals("清爽啤酒 500ml", goods().getList().get(0).getGoods_name());
		assertEquals(activity.getResources().getColor(R.color.white),
				((TextView) ((LinearLayout) subs.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void opensOnTheChosenClassOrTheFirst() throws Exception {
		open("31");
		// Idles 300 ms so the pager's move to the chosen page finishes before currentItem is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Class 31 is the second tab, so the pager opens on page 1, with that tab purple and the
		// first tab gray.
		assertEquals(1, activity.getViewPager().getCurrentItem());
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.class_list);
		assertEquals(activity.getResources().getColor(R.color.purple),
				((TextView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.gray),
				((TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
		LinearLayout subs = (LinearLayout) activity.findViewById(R.id.class_list2);
		waitFor(() -> subs.getChildCount() == 4);
		assertEquals("休闲零食", text(((LinearLayout) subs.getChildAt(1)).getChildAt(0)));
		waitFor(() -> goodsCount() == 3);
		assertEquals("原味薯片 70g", goods().getList().get(0).getGoods_name());

		// With no gc_id the first class opens and its sub-classes load.
		open(null);
		LinearLayout first = (LinearLayout) activity.findViewById(R.id.class_list2);
		waitFor(() -> first.getChildCount() == 4);
		assertEquals("酒水", text(((LinearLayout) first.getChildAt(1)).getChildAt(0)));
	}

	@Test
	public void tellsAStoreOutOfHoursFromAClosedOne() throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0);
		// The storeId preference picks the store: store 3 is marked out of hours in the title and
		// store 5 closed.
		preferences.edit().putString("storeId", "3").commit();
		open("4");
		TextView title = (TextView) activity.findViewById(R.id.title);
		waitFor(() -> text(title).equals("邻里便利 西岗店(打烊)"));
		preferences.edit().putString("storeId", "5").commit();
		open("4");
		TextView closed = (TextView) activity.findViewById(R.id.title);
		waitFor(() -> text(closed).equals("邻里便利 甘井子店(已关闭)"));
	}

	@Test
	public void addsOneToTheCartFromARowOnceSignedIn() throws Exception {
		open("4");
		waitFor(() -> goodsCount() == 20);
		shown().getChildAt(0).findViewById(R.id.goods1_buy).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Signed out, the row's buy button opens login and goodsImg stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.goodsImg).getVisibility());

		String key = signIn("13800138401");
		// Two items are already in the cart, so cart_num goes from 2 to 3 after one add from a
		// row.
		fetch(SHOP + "?act=member_cart&op=cart_add_mobile&goods_id=2&quantity=2&key=" + key);
		open("4");
		TextView cartNum = (TextView) activity.findViewById(R.id.cart_num);
		waitFor(() -> text(cartNum).equals("2") && goodsCount() == 20);
		shown().getChildAt(0).findViewById(R.id.goods1_buy).performClick();
		View flying = activity.findViewById(R.id.goodsImg);
		assertEquals(View.VISIBLE, flying.getVisibility());
		assertNotNull(flying.getAnimation());
		waitFor(() -> text(cartNum).equals("3"));
		// Signed in, adding from a row starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void asksAgainForAPageThatWasRefused() throws Exception {
		open("4");
		waitFor(() -> goodsCount() == 20);
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0);
		// Pointing storeId at 99 makes the next page request fail with a toast and hides the
		// loading footer.
		preferences.edit().putString("storeId", "99").commit();
		QuickReturnListView list = shown();
		scrollToEnd(list);
		waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
		// Without the bad storeId, scrolling back to the top and then to the end asks again for
		// the refused page, which brings the count to 40.
		preferences.edit().remove("storeId").commit();
		list.smoothScrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		scrollToEnd(list);
		waitFor(() -> goodsCount() == 40);
	}
}
