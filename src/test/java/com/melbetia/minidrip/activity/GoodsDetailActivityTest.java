/*
 * Tests the goods detail screen, opened with type, branchNo and itemNo extras: type "01" shows the
 * detail fields and "02" the introduction. open() builds the activity and keeps it for find() and
 * text(). loaded() waits until the progress layout is gone. Signed out, add and cart open login.
 * Signed in, the cart count is loaded and add sends the chosen count. A failed load shows reload
 * and blocks adding.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GoodsDetailActivityTest extends AppTest {
	private GoodsDetailActivity activity;

	private GoodsDetailActivity open(String type, String branchNo, String itemNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("type", type).putExtra("branchNo", branchNo).putExtra("itemNo", itemNo);
		// Assigning the field here lets a later open() in the same test switch the screen the
		// helpers read.
		return activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
	}

	private void loaded() throws Exception {
		waitFor(() -> find(R.id.progressBar_layout).getVisibility() == View.GONE);
	}

	private View find(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private String clickAndGetStarted(int id) {
		find(id).performClick();
		// Consumes the started intent, so each call sees only the activity its own click started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheDetailsOrTheIntroductionAndSignedOutAddAndCartAskForLogin() throws Exception {
		open("01", "1", "1");
		loaded();
		assertEquals("清爽啤酒 500ml", text(R.id.goods_title));
		assertEquals("100", text(R.id.goods_inventory));
		assertEquals("4.5", text(R.id.goods_price));
		assertEquals("500ml/罐", text(R.id.goods_capacity));
		assertEquals("辽宁大连", text(R.id.productArea));
		assertEquals("12个月", text(R.id.validDay));
		assertEquals("大连鑫源商贸有限公司", text(R.id.supName));
		assertEquals("大连市甘井子区华北路100号", text(R.id.supAddr));
		// The detail view hides layout4, while the introduction view hides layout3.
		assertEquals(View.GONE, find(R.id.layout4).getVisibility());
		assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.add_cart));
		assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.cart));
		find(R.id.goods_icon).performClick();
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		// Clicking the icon opens the full image, passing its address under "url".
		assertEquals("http://shop.example/data/upload/shop/store/goods/1/1.png", image.getStringExtra("url"));

		open("02", "1", "1");
		loaded();
		assertEquals(View.GONE, find(R.id.layout3).getVisibility());
		assertTrue(text(R.id.goods_introduce).startsWith("冰镇更爽"));
	}

	@Test
	public void signedInItShowsTheCartSumAndAddsTheChosenCount() throws Exception {
		signIn("13900139061");
		open("01", "1", "3");
		loaded();
		// Item 3 is sold out: the button says so, and a click neither animates goodsImg nor starts
		// an activity.
		assertEquals("已售罄", text(R.id.add_cart_txt));
		find(R.id.add_cart).performClick();
		assertNull(find(R.id.goodsImg).getAnimation());
		assertNull(shadowOf(activity).getNextStartedActivity());

		open("01", "1", "1");
		loaded();
		// The cart sum ("0") is answered before the add is sent.
		final long settled = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > settled);
		// The count goes 1, 2, 3, 2, 1 and stays at 1, so it never drops below 1; one more add
		// makes the 2 that is sent to the cart.
		for (int id : new int[] { R.id.add, R.id.add, R.id.cut, R.id.cut, R.id.cut }) {
			find(id).performClick();
		}
		assertEquals("1", text(R.id.goods_count));
		find(R.id.add).performClick();
		find(R.id.add_cart).performClick();
		waitFor(() -> text(R.id.cart_number).equals("2"));
		assertEquals(CartActivity.class.getName(), clickAndGetStarted(R.id.cart));

		open("02", "1", "1");
		// A fresh screen for the same user loads the cart count of 2 from the server by itself.
		waitFor(() -> text(R.id.cart_number).equals("2"));
	}

	@Test
	public void aFailedLoadShowsReloadWhichLoadsAgainAndAddsNothing() throws Exception {
		// Item 21 fails to load and shows reload, and add to cart then does nothing.
		open("01", "1", "21");
		waitFor(() -> find(R.id.reload).getVisibility() == View.VISIBLE);
		find(R.id.add_cart).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Offline, the load fails and the progress bar is hidden; back online, reload loads the
		// goods.
		offline(() -> {
			open("01", "1", "1");
			waitFor(() -> find(R.id.reload).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, find(R.id.progressBar).getVisibility());
		});
		find(R.id.reload).performClick();
		loaded();
		assertEquals("清爽啤酒 500ml", text(R.id.goods_title));
	}
}
