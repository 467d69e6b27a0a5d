/*
 * Tests the store chooser. The province saved as location in the minidrip preferences decides the
 * city first shown. That city's areas fill the left list, and the flagged area's stores fill the
 * right one. Clicking an area moves the flag and reloads the stores. Clicking a store saves its
 * id, sets result 100 with needRefresh "true" and finishes, while back finishes with "false". The
 * city dialog holds two NumberPicker wheels: turn drives the province wheel, the city wheel
 * follows it, and only OK applies the choice. A failed city list still lets the dialog open and
 * close.
 */
package com.melbetia.minidrip.activity;

import static com.melbetia.minidrip.activity.AddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ShopListActivityTest extends AppTest {
	private ShopListActivity activity;
	private ListView areas, shops;

	private void start(String location) {
		// The location is written before the activity is built, because setup runs the activity's
		// creation and its first load.
		RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0).edit()
				.putString("location", location).commit();
		activity = Robolectric.buildActivity(ShopListActivity.class).setup().get();
		areas = (ListView) activity.findViewById(R.id.areaList);
		shops = (ListView) activity.findViewById(R.id.shopList);
	}

	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Each store row as "title status". */
	private String shown() {
		ListAdapter a = shops.getAdapter();
		StringBuilder s = new StringBuilder();
		// A null adapter gives an empty string, so shown() can be polled before the store list is
		// set; rows are joined by ", ".
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View r = row(shops, i);
			s.append(i == 0 ? "" : ", ").append(text(r, R.id.title)).append(" ").append(text(r, R.id.status));
		}
		return s.toString();
	}

	private String city() {
		return text(activity.getWindow().getDecorView(), R.id.city);
	}

	private boolean marked(int position) {
		// Only a VISIBLE flag counts as the chosen area.
		return row(areas, position).findViewById(R.id.flag).getVisibility() == View.VISIBLE;
	}

	/** As the wheel does when turned: sets the value and tells the picker's listener. */
	private static void turn(NumberPicker picker, int value) throws Exception {
		// The listener is a private field of the picker, so it is read by reflection; the old
		// value is taken before setValue so the listener sees the real change.
		Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
		listener.setAccessible(true);
		int old = picker.getValue();
		picker.setValue(value);
		((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, value);
	}

	@Test
	public void listsTheCitysAreasAndTheirStoresAndChoosesAStore() throws Exception {
		start("辽宁省");
		waitFor(() -> shops.getAdapter() != null);
		assertEquals("大连市", city());
		assertEquals("中山区", text(row(areas, 0), R.id.text));
		// On load only the first area is flagged.
		assertTrue(marked(0) && !marked(1));
		assertEquals("邻里便利 中山店 营业, 邻里便利 港湾店 营业", shown());

		areas.performItemClick(row(areas, 1), 1, 0);
		assertTrue(!marked(0) && marked(1));
		waitFor(() -> "邻里便利 西岗店 打烊".equals(shown()));
		// The phone icon of a store row starts ACTION_CALL with that store's number.
		row(shops, 0).findViewById(R.id.tel).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0411-83000003", call.getDataString());

		shops.performItemClick(row(shops, 0), 0, 0);
		assertTrue(activity.isFinishing());
		// Choosing a store saves its id to the preferences, so the caller's reload uses that
		// store.
		assertEquals("3", activity.getSharedPreferences("minidrip", 0).getString("storeId", ""));
		assertEquals(100, shadowOf(activity).getResultCode());
		assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("needRefresh"));
	}

	@Test
	public void theCityDialogStartsAtTheLocatedProvinceFollowsItsWheelAndBackRefreshesNothing() throws Exception {
		start("吉林省");
		waitFor(() -> shops.getAdapter() != null);
		assertEquals("通化市", city());
		assertEquals("邻里便利 东昌店 营业", shown());

		activity.findViewById(R.id.city).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		NumberPicker province = (NumberPicker) dialog.findViewById(R.id.province);
		NumberPicker city = (NumberPicker) dialog.findViewById(R.id.city);
		// The province wheel starts at the located province, read through its displayed values.
		assertEquals("吉林省", province.getDisplayedValues()[province.getValue()]);
		// Turning the province wheel from 通化市 (the second city) to a province of one city, and back.
		turn(province, 4);
		// The city wheel was at index 1 for 通化市; in a province with one city it must come back
		// within range, or this lookup would run past the end.
		assertEquals("呼和浩特市", city.getDisplayedValues()[city.getValue()]);
		turn(province, 6);
		// Turning back to index 6 shows 长春市, so the city wheel is not restored to 通化市.
		assertEquals("长春市", city.getDisplayedValues()[city.getValue()]);
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("长春市", city());
		assertEquals("南关区", text(row(areas, 0), R.id.text));
		// 长春市 has areas but no stores, so the toast reports it and the store list stays unset.
		waitFor(() -> "该地区暂无门店".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shops.getAdapter());

		// Back without choosing still returns 100, but with needRefresh "false" so the caller
		// keeps its page.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(100, shadowOf(activity).getResultCode());
		assertEquals("false", shadowOf(activity).getResultIntent().getStringExtra("needRefresh"));
	}

	@Test
	public void aCityTurnedToButCancelledLeavesTheShownCitysStores() throws Exception {
		start("辽宁省");
		waitFor(() -> shops.getAdapter() != null);
		activity.findViewById(R.id.city).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn((NumberPicker) dialog.findViewById(R.id.province), 4);
		// Cancel drops the turned-to province: the city label and areas stay those of 大连市, which
		// the second area's stores confirm.
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals("大连市", city());
		areas.performItemClick(row(areas, 1), 1, 0);
		waitFor(() -> "邻里便利 西岗店 打烊".equals(shown()));
	}

	@Test
	public void aFailedCityListIsToldAndTheCityDialogStillCloses() throws Exception {
		// Inside offline the first load fails and is reported by this toast.
		offline(() -> {
			start("辽宁省");
			waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		activity.findViewById(R.id.city).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no city list, OK still closes the dialog and no stores are loaded.
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals(null, shops.getAdapter());
	}
}
