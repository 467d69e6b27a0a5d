/*
 * Tests the address form: its province, city and area spinners, the validation toasts on save, and
 * that a saved address shows on the list screen. start() builds the form from an intent, and
 * chosen() reads the three spinners' selected Area names. save() clicks save and waits for one
 * given toast. listed() opens a fresh AddressActivity and reads its first row. An intent with no
 * extra makes a new address, and an Address under "data" is edited.
 */
package com.melbetia.minidrip.activity;

import static com.melbetia.minidrip.activity.AddressActivityTest.addAddress;
import static com.melbetia.minidrip.activity.AddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Address;
import com.melbetia.minidrip.model.Area;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddAddressActivityTest extends AppTest {
	/**
	 * Set by start(); every helper reads from it, so start() must run first in each test.
	 */
	private AddAddressActivity activity;

	private void start(Intent it) {
		activity = Robolectric.buildActivity(AddAddressActivity.class, it).setup().get();
	}

	private Spinner spinner(int id) {
		return (Spinner) activity.findViewById(id);
	}

	private String chosen(int id) {
		Area a = (Area) spinner(id).getSelectedItem();
		// A spinner whose list has not arrived has no selected item, which shows as "null" in
		// chosen().
		return a == null ? null : a.getName();
	}

	private String chosen() {
		return chosen(R.id.province) + " " + chosen(R.id.city) + " " + chosen(R.id.area);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void save(String toast) throws Exception {
		activity.findViewById(R.id.saveAdress).performClick();
		// Waits for exactly this toast text, so a check that shows any other message never
		// satisfies the wait.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The first row of the address list as the list screen shows it. */
	private String listed() throws Exception {
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter() != null);
		return text(lv.getAdapter().getView(0, null, lv), R.id.name) + " " + text(lv.getAdapter().getView(0, null, lv), R.id.address);
	}

	@Test
	public void aNewAddressStartsAtTheDefaultsEachChoiceReloadsTheNextAndBadInputIsRefused() throws Exception {
		signIn("13800138201");
		start(new Intent());
		// Each spinner's list loads after the one above it is chosen, so the defaults settle only
		// after all three lists have loaded.
		waitFor(() -> "辽宁省 大连市 普兰店区".equals(chosen()));

		// Choosing province 6 reloads city and area, which fall back to their first entries.
		// Choosing city 1 then reloads only the area.
		spinner(R.id.province).setSelection(6);
		waitFor(() -> "吉林省 长春市 南关区".equals(chosen()));
		spinner(R.id.city).setSelection(1);
		waitFor(() -> "吉林省 通化市 东昌区".equals(chosen()));

		// Each save stops at the first missing or bad field, in the order name, phone present,
		// phone format, street. Filling one field at a time therefore walks through every message;
		// the 10-digit number is refused before the 11-digit one is accepted.
		save("请输入姓名");
		type(R.id.name, "王五");
		save("请输入手机号码");
		type(R.id.tel, "1380013820");
		save("手机号码输入错误");
		type(R.id.tel, "13800138201");
		save("请输入街道");
		type(R.id.street, "江南路8号");
		save("保存成功");
		assertTrue(activity.isFinishing());
		assertEquals("王五 吉林省 通化市 东昌区 江南路8号", listed());
	}

	@Test
	public void anEditedAddressStartsAtItsOwnAreaAndIsSavedInPlace() throws Exception {
		String key = signIn("13800138202");
		addAddress(key, "赵六", "13800138202", "1720", "新华大街2号");
		String answer = fetch(SHOP + "?act=member_address&op=address_list&key=" + key);
		Address address = JSON.parseObject(answer).getJSONObject("datas").getJSONArray("address_list")
				.getObject(0, Address.class);
		// The stored Address is passed under "data", so the form fills from it and starts at its
		// own area rather than the defaults.
		start(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class).putExtra("data", address));
		assertEquals("赵六", ((EditText) activity.findViewById(R.id.name)).getText().toString());
		waitFor(() -> "吉林省 通化市 东昌区".equals(chosen()));

		type(R.id.name, "赵六六");
		save("保存成功");
		// The first row shows the new name with the old area and street, so the save changed the
		// existing address.
		assertEquals("赵六六 吉林省 通化市 东昌区 新华大街2号", listed());
	}

	@Test
	public void areaListsThatFailAreShownAndSavingWithoutThemIsRefused() throws Exception {
		signIn("13800138203");
		offline(() -> {
			start(new Intent());
			// Offline, each of the three area loads fails with a toast, so three toasts mark them
			// all as done.
			waitFor(() -> ShadowToast.shownToastCount() == 3);
		});
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		type(R.id.name, "王五");
		type(R.id.tel, "13800138203");
		type(R.id.street, "江南路8号");
		// The name, phone and street are all valid, but with no area chosen the save is refused
		// and the form stays open.
		save("请选择所在地区");
		assertFalse(activity.isFinishing());
	}
}
