/*
 * Tests the goods info screen opened with a goods_id extra. It covers the name, price and
 * promotion flag, the image pager, the recommendations, the footprint kept in preferences, and
 * adding to the cart. open() builds the activity and waits for a price text as the sign that the
 * goods has loaded. Each call replaces the activity the helpers read. The footprint preference
 * holds viewed goods ids, newest first and comma separated.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.AdvAdapter;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

public class GoodsInfoActivityTest extends AppTest {
	private GoodsInfoActivity activity;

	private void open(String goodsId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class);
		activity = Robolectric.buildActivity(GoodsInfoActivity.class, intent.putExtra("goods_id", goodsId)).setup().get();
		// Any text in goodsPrice marks the load as done, and this covers the sold-out text as
		// well.
		waitFor(() -> text(R.id.goodsPrice).length() > 0);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showsAPromotedGoodsWithItsImagesAndRecommendations() throws Exception {
		open("2");
		assertEquals("橙汁饮料 1L", text(R.id.name));
		assertEquals("橙汁饮料 1L", text(R.id.goodsName));
		assertEquals("鲜橙口味", text(R.id.goodsTxt));
		assertEquals("5.50", text(R.id.goodsPrice));
		// A promoted goods shows the promotion price in goodsPrice and the struck-through market
		// price in goodsPrice2.
		assertEquals("¥7.50", text(R.id.goodsPrice2));
		TextView market = (TextView) activity.findViewById(R.id.goodsPrice2);
		assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("限时折扣", text(R.id.flag));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals("http://shop.example/data/upload/shop/store/goods/1/2.png",
				((AdvAdapter) pager.getAdapter()).getList().get(0));
		// One image gives one pager page.
		assertEquals(1, pager.getChildCount());
		ListView recommended = (ListView) activity.findViewById(R.id.listview);
		assertEquals(3, recommended.getAdapter().getCount());
		// Opening a goods records its id in the footprint.
		assertEquals("2", activity.getSharedPreferences("minidrip", 0).getString("foot", ""));
	}

	@Test
	public void showsGroupBuySoldOutAndPlainPricesAndKeepsTheNewestFootprintFirst() throws Exception {
		open("4");
		assertEquals("抢购", text(R.id.flag));
		assertEquals("3.90", text(R.id.goodsPrice));
		open("3");
		assertEquals("已售罄", text(R.id.goodsPrice));
		// Sold out replaces the price text and hides goodsPrice1 and the flag. A plain goods shows
		// goodsPrice1 but neither the struck price nor a flag.
		assertEquals(View.GONE, visibility(R.id.goodsPrice1));
		assertEquals(View.GONE, visibility(R.id.flag));
		open("1");
		assertEquals("4.50", text(R.id.goodsPrice));
		assertEquals(View.VISIBLE, visibility(R.id.goodsPrice1));
		assertEquals(View.GONE, visibility(R.id.goodsPrice2));
		assertEquals(View.GONE, visibility(R.id.flag));
		open("4");
		// The footprint runs 4, then 3,4, then 1,3,4. Viewing 4 again moves it to the front
		// instead of repeating it, giving 4,1,3.
		assertEquals("4,1,3", activity.getSharedPreferences("minidrip", 0).getString("foot", ""));
	}

	@Test
	public void addsOneToTheCartOnceSignedIn() throws Exception {
		open("1");
		activity.findViewById(R.id.add).performClick();
		// Signed out, add opens login.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		String key = signIn("13800138402");
		// One goods is put in the cart first, so cart_num starts at 1 and the add shows as 1 to 2.
		fetch(SHOP + "?act=member_cart&op=cart_add_mobile&goods_id=2&quantity=1&key=" + key);
		open("1");
		waitFor(() -> text(R.id.cart_num).equals("1"));
		activity.findViewById(R.id.add).performClick();
		// The add shows goodsImg with an animation running before the count goes up.
		assertEquals(View.VISIBLE, visibility(R.id.goodsImg));
		assertNotNull(activity.findViewById(R.id.goodsImg).getAnimation());
		waitFor(() -> text(R.id.cart_num).equals("2"));
	}

	@Test
	public void showsTheRecommendedGoodsInStockThatComeWithoutPromotionFlags() throws Exception {
		open("1");
		// A Goods built by hand with no promotion fields set checks that GoodsAdapter shows its
		// price with the ¥ prefix; the third constructor argument is null here.
		Goods plain = new Goods();
		plain.setGoods_name("苏打饼干 400g");
		plain.setGoods_price("9.90");
		plain.setGoods_storage("40");
		View row = new GoodsAdapter(activity, new ArrayList<>(Collections.singletonList(plain)), null)
				.getView(0, null, (ListView) activity.findViewById(R.id.listview));
		assertEquals("¥9.90", ((TextView) row.findViewById(R.id.goods1_price1)).getText().toString());
	}
}
