/*
 * Tests the address list screen: rows loaded from the server for the signed-in user, a row click
 * and the add button opening the form, and deletion behind a confirm dialog. addAddress() seeds an
 * address through the server's address_add call under the given key. text() reads a TextView's
 * text inside any parent view; AddAddressActivityTest reuses both helpers.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Address;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

public class AddressActivityTest extends AppTest {

	/** Adds an address at the stand-in for the signed-in user. */
	static void addAddress(String key, String name, String phone, String areaId, String street) throws Exception {
		// The name and street are URL-encoded because they hold non-ASCII text; the phone and area
		// id are appended as they are, so they must stay URL-safe.
		fetch(SHOP + "?act=member_address&op=address_add&key=" + key + "&true_name=" + URLEncoder.encode(name, "UTF-8")
				+ "&tel_phone=" + phone + "&area_id=" + areaId + "&address=" + URLEncoder.encode(street, "UTF-8"));
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void listsOpensTheFormAndDeletesAfterAsking() throws Exception {
		String key = signIn("13800138101");
		addAddress(key, "张三", "13800138101", "1532", "人民路1号");
		addAddress(key, "李四", "13800138102", "1720", "新华大街2号");
		AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// getView with no convert view builds a detached row, which is enough to read its texts
		// and click its icons.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张三", text(row, R.id.name));
		assertEquals("13800138101", text(row, R.id.tel));
		// The address line joins the area names for area id 1532 and the street, separated by
		// spaces.
		assertEquals("辽宁省 大连市 中山区 人民路1号", text(row, R.id.address));

		// A row click passes that row's Address under "data", while the add button passes no
		// extra, which the form takes as a new address.
		list.performItemClick(row, 0, 0);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddAddressActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("张三", ((Address) it.getSerializableExtra("data")).getTrue_name());
		activity.findViewById(R.id.add).performClick();
		it = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddAddressActivity.class.getName(), it.getComponent().getClassName());
		assertNull(it.getSerializableExtra("data"));

		// The delete icon asks first; cancel keeps the address, ok deletes it and reloads the list.
		row.findViewById(R.id.delete).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除吗？", text(ask.getWindow().getDecorView(), R.id.text));
		ask.findViewById(R.id.cancel).performClick();
		assertFalse(ask.isShowing());
		row.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The delete goes to the server and the list reloads, so the count drops to 1 only after
		// the answer.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("李四", text(list.getAdapter().getView(0, null, list), R.id.name));
	}
}
