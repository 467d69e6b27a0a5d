/*
 * Tests the cart screen: it asks for sign-in when signed out and shows rows with prices and
 * totals. It also covers selection and select-all, the checkout and continue-shopping intents,
 * quantity changes by plus, minus and a typed dialog, and deletion. open() signs in, puts two
 * goods in the cart through the server and opens the cart. row() reads a row as laid out on
 * screen, so every lookup lets a frame pass first. Quantity changes and deletes go to the server
 * and the rows change only after its answer, hence the waits. The total counts only selected rows.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CartActivityTest extends AppTest {
	/**
	 * Set by open() or by the signed-out test, then read by every helper.
	 */
	private CartActivity activity;
	private ListView list;

	/** Signs in, puts goods 1 (4.50) ×2 and goods 22 (1.00) ×1 in the cart, opens the cart. */
	private String open(String phone) throws Exception {
		String key = signIn(phone);
		fetch(SHOP + "?act=member_cart&op=cart_add_mobile&goods_id=1&quantity=2&key=" + key);
		fetch(SHOP + "?act=member_cart&op=cart_add_mobile&goods_id=22&quantity=1&key=" + key);
		activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
		// Waiting for the second row means both cart lines have been drawn.
		waitFor(() -> row(1) != null);
		return key;
	}

	/** A row as shown: lets a frame pass first, as the list lays out again on a frame. */
	private View row(int i) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// getChildAt counts the child views on screen, not adapter positions, so this index
		// matches the row only while every row fits on screen.
		return list.getChildAt(i);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String total() {
		return ((TextView) activity.findViewById(R.id.total)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void clickInLatestDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void signedOutItAsksForSignInAndClosesWhenThatIsAbandoned() {
		activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Cancelling the login result closes the cart rather than leaving it open signed out.
		shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rowsSelectionTotalAndCheckout() throws Exception {
		open("13900000701");
		assertEquals("邻里便利 中山店", text(row(0), R.id.shopName));
		assertEquals("清爽啤酒 500ml", text(row(0), R.id.goodsName));
		assertEquals("4.50", text(row(0), R.id.goodsPrice));
		assertEquals("9.00", text(row(0), R.id.goodsTotal));
		assertEquals("2", text(row(0), R.id.num));
		assertEquals("邻里便利 港湾店", text(row(1), R.id.shopName));
		// Nothing starts selected, so the total is 0.00 though the rows add up to 10.00.
		assertEquals("0.00", total());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom).getVisibility());

		click(R.id.account);
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		// With nothing selected, checkout shows a toast and starts no activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		row(0).findViewById(R.id.selectBtn).performClick();
		// Row 0 is 4.50 ×2 = 9.00 and row 1 is 1.00 ×1. The first select-all turns every row on
		// (10.00) and the second turns them off (0.00). Selecting both rows by hand sets
		// select-all's tag back to "on".
		assertEquals("9.00", total());
		click(R.id.selectAll);
		assertEquals("10.00", total());
		click(R.id.selectAll);
		assertEquals("0.00", total());
		row(1).findViewById(R.id.selectBtn).performClick();
		assertEquals("1.00", total());
		row(0).findViewById(R.id.selectBtn).performClick();
		assertEquals("on", activity.findViewById(R.id.selectAll).getTag());

		click(R.id.account);
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// cart_id lists the selected lines as id|quantity joined by commas, in row order.
		String[] lines = order.getStringExtra("cart_id").split(",");
		assertEquals(2, lines.length);
		assertTrue(lines[0].matches("\\d+\\|2"));
		assertTrue(lines[1].matches("\\d+\\|1"));

		click(R.id.backToBug);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		// Continue shopping opens the goods list at class "4".
		assertEquals("4", goods.getStringExtra("gc_id"));
	}

	@Test
	public void plusMinusAndATypedQuantityGoThroughTheServer() throws Exception {
		final String key = open("13900000702");
		row(0).findViewById(R.id.selectBtn).performClick();
		// Plus raises row 0 from 2 to 3 on the server. Its row total becomes 4.50 ×3 = 13.50, and
		// since the row is selected the cart total does too.
		row(0).findViewById(R.id.add).performClick();
		waitFor(() -> text(row(0), R.id.num).equals("3"));
		assertEquals("13.50", text(row(0), R.id.goodsTotal));
		assertEquals("13.50", total());
		row(0).findViewById(R.id.cut).performClick();
		waitFor(() -> text(row(0), R.id.num).equals("2"));
		assertEquals("9.00", total());

		row(0).findViewById(R.id.num).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById(R.id.edit);
		assertEquals("2", edit.getText().toString());
		// An empty or zero quantity is refused on the client with a toast and the dialog stays
		// open. 101 goes to the server, which answers with the stock toast and leaves the quantity
		// at 2.
		edit.setText("");
		clickInLatestDialog(R.id.ok);
		assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
		edit.setText("0");
		clickInLatestDialog(R.id.ok);
		assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		edit.setText("101");
		clickInLatestDialog(R.id.ok);
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", text(row(0), R.id.num));

		row(0).findViewById(R.id.num).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("5");
		clickInLatestDialog(R.id.ok);
		// 5 × 4.50 = 22.50, and the server's cart list now holds quantity 5.
		waitFor(() -> text(row(0), R.id.num).equals("5"));
		assertEquals("22.50", text(row(0), R.id.goodsTotal));
		assertEquals("22.50", total());
		assertTrue(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key).contains("\"goods_num\":5"));
	}

	@Test
	public void minusAtOneOrTheDeleteIconAsksThenDeletes() throws Exception {
		final String key = open("13900000703");
		click(R.id.selectAll);
		// Minus on a row at quantity 1 asks to delete instead of going to 0; cancel keeps both
		// rows.
		row(1).findViewById(R.id.cut).performClick();
		assertEquals("确定删除吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText());
		clickInLatestDialog(R.id.cancel);
		assertEquals(2, list.getAdapter().getCount());

		row(1).findViewById(R.id.cut).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		clickInLatestDialog(R.id.ok);
		// After ok the second row goes away. The remaining selected row totals 9.00, and the
		// server's list no longer holds goods 22.
		waitFor(() -> row(0) != null && row(1) == null);
		assertFalse(ask.isShowing());
		assertEquals("清爽啤酒 500ml", text(row(0), R.id.goodsName));
		assertEquals("9.00", total());
		assertFalse(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key).contains("\"goods_id\":\"22\""));

		// The delete icon on the last row empties the cart: the total falls to 0.00, the no-data
		// view shows and the bottom bar hides.
		row(0).findViewById(R.id.delete).performClick();
		clickInLatestDialog(R.id.ok);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("0.00", total());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bottom).getVisibility());
		assertTrue(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key).contains("\"cart_list\":[]"));
	}
}
