/*
 * Tests the order tab. A member first places 21 orders through direct calls to the shop server.
 * The tab then lists them by group, newest first, 20 to a page. drag sends a down, ten moves and
 * an up to the PullToRefreshListView: pulling down reloads the first page, and pulling up at the
 * end loads the next. Each group row nests a ListView of orders, and each order a ListView of
 * goods, all read by inflating views through their adapters.
 */
package com.melbetia.minidrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.MainActivity;
import com.tool.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class OrderFragmentTest extends AppTest {
	private PullToRefreshListView pull;
	private ListView list;

	/** A member call to the stand-in made outside the app: datas' value under name. */
	private static String call(String key, String call, String name) throws Exception {
		// The act argument may carry its own &-parameters; only one field of the answer's datas
		// object is returned.
		return JSON.parseObject(fetch(SHOP + "?key=" + key + "&act=" + call)).getJSONObject("datas").getString(name);
	}

	/** Drags the list by dy pixels and lets go. */
	private void drag(int dy) {
		// Runs 100 ms of the main looper so pending list work is done before the gesture starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of dy/10, 10 ms apart; for dy = -200 the finger rises 20 pixels a step,
			// and the up comes 120 ms after the down.
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls the list to its end and drags it up. */
	private void pullUp() {
		// Selecting the last row and scrolling a further list height leaves the list at its end,
		// so the upward drag counts as a pull-up.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.scrollListBy(list.getHeight());
		drag(-200);
	}

	/** The first order of a group (and so the first goods row of its list), as shown. */
	private View order(int group) {
		// A group row holds its own ListView of orders, and the first of its rows is returned.
		ListView orders = (ListView) list.getAdapter().getView(group, null, list).findViewById(R.id.listview);
		return orders.getAdapter().getView(0, null, orders);
	}

	private static String texts(View view, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			s.append(s.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
		}
		return s.toString();
	}

	@Test
	public void listsTheOrdersByGroupPagesOnPullAndCancels() throws Exception {
		String key = signIn("13800138401");
		String address = call(key, "member_address&op=address_add&mob_phone=13800138401&area_id=1533&true_name="
				+ URLEncoder.encode("王芳", "UTF-8") + "&address=" + URLEncoder.encode("新开路1号", "UTF-8"), "address_id");
		// i runs from 0 to 20, giving 21 orders, one more than a page, each marked by the remark
		// 备注i.
		for (int i = 0; i <= 20; i++) {
			String cart = call(key, "member_cart&op=cart_add_mobile&goods_id=17&quantity=2", "cart_id");
			// cart_id is sent as the id, an encoded bar and the quantity 2; the remark is a JSON
			// list holding a message per store.
			call(key, "member_buy&op=buy_step2&ifcart=1&cart_id=" + cart + "%7C2&address_id=" + address + "&remark="
					+ URLEncoder.encode("[{\"sid\":\"1\",\"msg\":\"备注" + i + "\"}]", "UTF-8"), "pay_sn");
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.order).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pull = (PullToRefreshListView) activity.findViewById(R.id.refreshScrollView);
		list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		// Only the first page of 20 shows before any pull.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.gif_layout).getVisibility());

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The group's time is today's date followed by the time of day.
		assertTrue(texts(list.getAdapter().getView(0, null, list), R.id.order_time).matches(today + " [\\d:]{8}"));
		View order = order(0);
		assertTrue(texts(order, R.id.order_sn).matches("\\d+"));
		// Two of the 15.00 goods plus 3.00 shipment make 33.00, and 备注20 shows that the newest
		// order comes first.
		assertEquals("邻里便利 中山店|待发货|3.00|33.00|备注20",
				texts(order, R.id.shop_name, R.id.status, R.id.shipment, R.id.total, R.id.remark));
		ListView goods = (ListView) order.findViewById(R.id.listview);
		assertEquals("桶装水送水上门|2|15.00",
				texts(goods.getAdapter().getView(0, null, goods), R.id.goods_name, R.id.goods_num, R.id.goods_price));
		shadowOf(goods).performItemClick(0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(".activity.GoodsInfoActivity 17",
				details.getComponent().getShortClassName() + " " + details.getStringExtra("goods_id"));
		order.findViewById(R.id.tel).performClick();
		assertEquals("tel:0411-82000001", shadowOf(activity).getNextStartedActivity().getDataString());

		pullUp();
		// The second page adds the one remaining order, the oldest, 备注0.
		waitFor(() -> list.getAdapter().getCount() == 21);
		assertEquals("备注0", texts(order(20), R.id.remark));
		// The second page came back short: pulling up again only ends the refresh (its footer hidden).
		pullUp();
		waitFor(() -> pull.getChildAt(2).getVisibility() == View.GONE);
		assertEquals(21, list.getAdapter().getCount());
		list.setSelection(0);
		// Pulling down from the top reloads only the first page, so the count falls back to 20.
		drag(200);
		waitFor(() -> list.getAdapter().getCount() == 20);

		// A cancel with the second page loaded reloads the list from the first page.
		pullUp();
		waitFor(() -> list.getAdapter().getCount() == 21);
		order(0).findViewById(R.id.cancel).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// The reload shows 20 rows again, with the cancelled newest order still on top, now marked
		// 已取消.
		waitFor(() -> list.getAdapter().getCount() == 20 && texts(order(0), R.id.status).equals("已取消"));
		// A cancelled order hides its cancel row, while the next order keeps its own.
		assertEquals(View.GONE, order(0).findViewById(R.id.cancel_layout).getVisibility());
		assertEquals(View.VISIBLE, order(1).findViewById(R.id.cancel_layout).getVisibility());
	}
}
