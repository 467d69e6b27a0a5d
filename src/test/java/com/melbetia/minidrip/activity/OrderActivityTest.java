/*
 * Tests the order confirmation screen against the shop server: stores and totals from the cart,
 * choosing, adding and deleting addresses with the freight that follows them, the payment check, a
 * store's start fee, a refused cart and a slow network. Each test signs in a fresh phone and fills
 * its cart and addresses by direct requests, then builds OrderActivity with a "cart_id" extra of
 * comma-joined "cartId|quantity" pairs. Helpers read the screen: store(i) for a laid-out store
 * row, total for the grand total, addresses() for the radio group of addresses.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.time.Duration;

public class OrderActivityTest extends AppTest {
	private OrderActivity activity;
	private ListView list;
	private String key;
	private TextView total;

	private void signInWithCart(String phone, String... goodsIds) throws Exception {
		// The key from signIn is kept in the field for every later request; each goods id is added
		// with quantity 1, and passing no ids leaves the cart empty.
		key = signIn(phone);
		for (String id : goodsIds) {
			fetch(SHOP + "?act=member_cart&op=cart_add_mobile&quantity=1&goods_id=" + id + "&key=" + key);
		}
	}

	private void addAddress(String name, String areaId) throws Exception {
		// The name is URL-encoded because it is Chinese text; the area id goes in as given.
		fetch(SHOP + "?act=member_address&op=address_add&mob_phone=13900000000&address=1&area_id=" + areaId
				+ "&true_name=" + URLEncoder.encode(name, "UTF-8") + "&key=" + key);
	}

	/** Opens the order screen for the whole cart, as the cart screen would, and waits for its stores. */
	private void open() throws Exception {
		JSONArray cart = JSON.parseObject(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key))
				.getJSONObject("datas").getJSONArray("cart_list");
		String ids = "";
		for (int i = 0; i < cart.size(); i++) {
			// Joins the cart rows as id|1 with commas, e.g. rows 5 and 6 give "5|1,6|1", the whole
			// cart at quantity 1.
			ids += (i == 0 ? "" : ",") + cart.getJSONObject(i).getString("cart_id") + "|1";
		}
		open(new Intent().putExtra("cart_id", ids));
	}

	private void open(Intent intent) throws Exception {
		start(intent);
		waitFor(() -> store(0) != null);
	}

	private void start(Intent intent) {
		// setClass is needed because the intents built here carry no component; the copy of the
		// cart's intent gets the same class again.
		intent.setClass(RuntimeEnvironment.getApplication(), OrderActivity.class);
		activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
		// the total beside the order button (the stores' rows have a total too)
		total = (TextView) ((View) activity.findViewById(R.id.ok).getParent()).findViewById(R.id.total);
	}

	/** Waits for the answers to the requests made so far: the app's requests are answered one at a time in order. */
	private void answered() throws Exception {
		// A one-element array lets the callback set a flag the lambda can read, since captured
		// locals must be effectively final.
		boolean[] done = {false};
		// Because the app's requests are answered in order, this request's answer arrives only
		// after all earlier ones.
		new ZeroHttp().get(SHOP, new AjaxParams(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
	}

	private void fillIn(String name, String tel, String street) {
		((EditText) view(R.id.name)).setText(name);
		((EditText) view(R.id.tel)).setText(tel);
		((EditText) view(R.id.street)).setText(street);
	}

	/** A store's row as shown: lets a frame pass first, as the list lays out again on a frame. */
	private View store(int i) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return list.getChildAt(i);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
	}

	private RadioGroup addresses() {
		return (RadioGroup) view(R.id.radiogroup);
	}

	@Test
	public void confirmsTheCartAsOrdersAndTheCartScreenCloses() throws Exception {
		// Goods 7 and 24 belong to two stores, which gives two store rows.
		signInWithCart("13900000801", "7", "24");
		addAddress("张三", "1534");
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		waitFor(() -> ((ListView) cart.findViewById(R.id.listview)).getAdapter() != null);
		// Select-all then account is the cart screen's own way into ordering; the intent it starts
		// is copied, so OrderActivity gets exactly the cart ids the cart sent.
		cart.findViewById(R.id.selectAll).performClick();
		cart.findViewById(R.id.account).performClick();
		Intent toOrder = shadowOf(cart).getNextStartedActivity();
		open(new Intent(toOrder));
		waitFor(() -> text(R.id.name_address).equals("张三"));

		assertEquals("邻里便利 中山店", text(store(0), R.id.name));
		assertEquals("东北大米 5kg", text(((ListView) store(0).findViewById(R.id.listview)).getChildAt(0), R.id.goods_name));
		assertEquals("5.00", text(store(0), R.id.shipment));
		assertEquals("40.00", text(store(0), R.id.total));
		assertEquals("20", text(store(0), R.id.start_fee));
		assertEquals("邻里便利 港湾店", text(store(1), R.id.name));
		assertEquals("64.00", text(store(1), R.id.total));
		// The grand total is the sum of the store totals: 40.00 + 64.00 = 104.00.
		assertEquals("104.00", total.getText().toString());

		click(R.id.ok);
		// With no payment method chosen the order is refused with a toast before anything is sent.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		click(R.id.radiobuttonBuy);
		((EditText) store(1).findViewById(R.id.remark)).setText("请敲门");
		click(R.id.ok);
		waitFor(() -> activity.isFinishing());
		assertEquals("订单生成成功", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(activity).getResultIntent();
		// Feeding the order screen's result back to the cart screen must close the cart screen
		// too.
		shadowOf(cart).receiveResult(toOrder, shadowOf(activity).getResultCode(), result);
		assertTrue(cart.isFinishing());

		// After ordering, the server's cart is empty and the first order group holds two orders,
		// one per store, carrying the remark.
		assertTrue(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key).contains("\"cart_list\":[]"));
		String orders = fetch(SHOP + "?act=member_order&op=order_list&key=" + key);
		assertEquals(2, JSON.parseObject(orders).getJSONObject("datas").getJSONArray("order_group_list")
				.getJSONObject(0).getJSONArray("order_list").size());
		assertTrue(orders.contains("请敲门"));
	}

	@Test
	public void anAddressIsAddedWithTheFormsChecksChosenAndDeletedAndTheFreightFollowsIt() throws Exception {
		signInWithCart("13900000802", "7");
		open();
		// the form's area list is the last of the screen's first answers
		waitFor(() -> ((Spinner) view(R.id.area)).getCount() == 7);
		// With no address yet, store 0 shows a freight of 5.00.
		assertEquals("5.00", text(store(0), R.id.shipment));
		click(R.id.ok);
		// Ordering with no address asks for one and shows the chooser instead of the address
		// summary.
		assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.radio_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.address_layout).getVisibility());

		click(R.id.radiobutton);
		assertEquals(View.VISIBLE, view(R.id.addAddress).getVisibility());
		click(R.id.saveAdress);
		// Each save checks one field in turn, name, phone, phone format, street, so filling them
		// one at a time shows every toast.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.name)).setText("李四");
		click(R.id.saveAdress);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.tel)).setText("1390000");
		click(R.id.saveAdress);
		assertEquals("手机号码输入错误", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.tel)).setText("13900000802");
		click(R.id.saveAdress);
		assertEquals("请输入街道", ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.street)).setText("新开路1号");
		// The area spinner fills asynchronously; waiting keeps setSelection from landing on an
		// empty list.
		waitFor(() -> ((Spinner) view(R.id.area)).getCount() == 7);
		((Spinner) view(R.id.area)).setSelection(1);
		// store(0) idles the looper so the area selection is handled before saving.
		store(0);
		click(R.id.saveAdress);
		// The new address's area brings store 0's freight from 5.00 to 3.00, and the grand total
		// to 40.00 − 5.00 + 3.00 = 38.00.
		waitFor(() -> text(store(0), R.id.shipment).equals("3.00"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.address_layout).getVisibility());
		assertEquals("李四 辽宁省 大连市 西岗区 新开路1号", text(R.id.address_address));
		assertEquals("38.00", total.getText().toString());

		// a second address, in 沙河口区, where the store takes its own freight
		click(R.id.modify);
		((RadioButton) addresses().getChildAt(0)).setChecked(true);
		click(R.id.radiobutton);
		((EditText) view(R.id.name)).setText("王五");
		((EditText) view(R.id.tel)).setText("13900000803");
		((EditText) view(R.id.street)).setText("西安路2号");
		((Spinner) view(R.id.area)).setSelection(2);
		store(0);
		click(R.id.saveAdress);
		// The group holds one radio per address plus one more, so two addresses give three
		// children.
		waitFor(() -> addresses().getChildCount() == 3);
		// Saving another address leaves the chosen one in the summary.
		assertEquals("李四", text(R.id.name_address));
		click(R.id.modify);
		((RadioButton) addresses().getChildAt(0)).setChecked(true);
		click(R.id.saveAdress);
		// Choosing the top row, the newest address, and saving makes it the shown one; its freight
		// is 5.00 again, so the total returns to 40.00.
		assertEquals("王五", text(R.id.name_address));
		waitFor(() -> text(store(0), R.id.shipment).equals("5.00"));
		assertEquals("40.00", total.getText().toString());

		ViewGroup deletes = (ViewGroup) view(R.id.delete_layout);
		// delete_layout's children follow the address rows: the first delete removes the newest
		// address, the second the other, leaving only the extra radio, so the chooser shows again
		// and the server list is empty.
		deletes.getChildAt(0).performClick();
		waitFor(() -> addresses().getChildCount() == 2);
		assertTrue(((RadioButton) addresses().getChildAt(0)).getText().toString().startsWith("李四"));
		deletes.getChildAt(0).performClick();
		waitFor(() -> addresses().getChildCount() == 1);
		assertEquals(View.VISIBLE, view(R.id.radio_layout).getVisibility());
		assertTrue(fetch(SHOP + "?act=member_address&op=address_list&key=" + key).contains("\"address_list\":[]"));
	}

	@Test
	public void refusesBelowAStoresStartFee() throws Exception {
		// Goods 11 alone stays below the first store's start fee, so the order is refused and the
		// cart kept.
		signInWithCart("13900000804", "11");
		addAddress("赵六", "1533");
		open();
		waitFor(() -> text(R.id.name_address).equals("赵六"));
		click(R.id.radiobuttonBuy);
		click(R.id.ok);
		assertEquals("下单失败,没有达到邻里便利 中山店的起送价!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(fetch(SHOP + "?act=member_cart&op=cart_list&key=" + key).contains("\"cart_list\":[]"));
	}

	@Test
	public void aCartTheServerRefusesIsShownAndClosesTheScreenAndTheAddressesStillComeInQuietly() throws Exception {
		signInWithCart("13900000805", "7");
		addAddress("孙七", "1533");
		// The server refuses the cart "0|1", which must show its error and finish the screen.
		start(new Intent().putExtra("cart_id", "0|1"));
		waitFor(() -> "购物车信息错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		// The address request is still answered after the screen finishes; answered() waits for it
		// before the summary is read.
		answered();
		assertEquals("孙七", text(R.id.name_address));
	}

	@Test
	public void aNewAddressSavedBeforeTheAreaListsHaveComeIsRefused() throws Exception {
		signInWithCart("13900000806");
		// a slow network: the requests are taken but not answered until the socket closes
		try (ServerSocket slow = new ServerSocket(0)) {
			// Pointing the proxy port at the idle socket leaves every request open, so no area
			// list has arrived when the form is saved.
			System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
			start(new Intent().putExtra("cart_id", "0|1"));
			click(R.id.radiobutton);
			fillIn("周八", "13900000806", "人民路1号");
			click(R.id.saveAdress);
			assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		} finally {
			// startServer runs in finally, after the idle socket is closed, so it runs even if an
			// assertion fails.
			startServer();
		}
		// Waits for the answers queued behind the requests made during the slow spell.
		answered();
	}

	@Test
	public void aNewAddressIsSavedInTheAreaTheFormShowsWhenAnotherIsDeletedMeanwhile() throws Exception {
		signInWithCart("13900000807", "7");
		addAddress("吴九", "1532");
		addAddress("郑十", "1533");
		open();
		// Both the chosen address and the full area list must be in before the form is used.
		waitFor(() -> text(R.id.name_address).equals("吴九") && ((Spinner) view(R.id.area)).getCount() == 7);
		click(R.id.modify);
		click(R.id.radiobutton);
		fillIn("钱一", "13900000807", "红旗路3号");
		store(0);
		// the form stays open while 郑十 (the top row) is deleted
		((ViewGroup) view(R.id.delete_layout)).getChildAt(0).performClick();
		// Two children remain, the other address plus the extra radio, while the form still holds
		// its entries.
		waitFor(() -> addresses().getChildCount() == 2);
		click(R.id.saveAdress);
		waitFor(() -> addresses().getChildCount() == 3);
		// The saved address must carry the area the form showed, not one shifted by the deletion.
		assertTrue(fetch(SHOP + "?act=member_address&op=address_list&key=" + key).contains("辽宁省 大连市 普兰店区"));
	}
}
