package com.melbetia.minidrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.CartActivity;
import com.melbetia.minidrip.activity.GoodsListActivity;
import com.melbetia.minidrip.activity.MainActivity;
import com.melbetia.minidrip.activity.SalesActivity;
import com.melbetia.minidrip.activity.SearchActivity;
import com.melbetia.minidrip.activity.ShopListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class MainFragmentTest extends AppTest {
	private MainActivity activity;

	private MainActivity home(String storeId) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0).edit()
				.putString("storeId", storeId).commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(R.id.title).length() > 0);
		return activity;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String opened(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheStoreItsSlidesClassesAndPromotions() throws Exception {
		home("1");
		assertEquals("邻里便利 中山店(营业)", text(R.id.title));
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// A page the user turns to is handed on by the indicator, so the slide show goes on from there.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> pager.getCurrentItem() == 0);

		final LinearLayout classes = (LinearLayout) activity.findViewById(R.id.class_list);
		waitFor(() -> classes.getChildCount() == 7 && text(R.id.class2_count).length() > 0
				&& activity.findViewById(R.id.class0).getVisibility() == View.VISIBLE);
		assertEquals("食品", ((TextView) classes.getChildAt(1).findViewById(R.id.item)).getText().toString());
		classes.getChildAt(1).performClick();
		assertEquals("31", shadowOf(activity).getNextStartedActivity().getStringExtra("gc_id"));
		assertEquals("零食点心 随时解馋", text(R.id.class2_txt));
		assertEquals("3+ 商品 > ", text(R.id.class2_count));
		assertEquals("3+ 商品 > ", text(R.id.class0_count));
		activity.findViewById(R.id.class7).performClick();
		assertEquals("308", shadowOf(activity).getNextStartedActivity().getStringExtra("gc_id"));

		assertEquals(GoodsListActivity.class.getName(), opened(R.id.class1));
		assertEquals(SalesActivity.class.getName(), opened(R.id.class0));
		assertEquals(CartActivity.class.getName(), opened(R.id.cart));
		assertEquals(SearchActivity.class.getName(), opened(R.id.search));
		activity.findViewById(R.id.shopList).performClick();
		ShadowActivity.IntentForResult shops = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShopListActivity.class.getName(), shops.intent.getComponent().getClassName());
		assertEquals(100, shops.requestCode);
	}

	@Test
	public void theHeaderGivesWayToTheCartWhenScrolled() throws Exception {
		home("1");
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.scrollview).scrollTo(0, 400);
		assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_layout1).getVisibility());
		assertEquals(CartActivity.class.getName(), opened(R.id.cart_layout1));
		activity.findViewById(R.id.scrollview).scrollTo(0, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.cart_layout1).getVisibility());
	}

	@Test
	public void aStoreChosenInTheStoreListReloadsTheHome() throws Exception {
		home("1");
		waitFor(() -> activity.findViewById(R.id.class0).getVisibility() == View.VISIBLE);
		choose("3");
		waitFor(() -> text(R.id.title).equals("邻里便利 西岗店(打烊)"));
		waitFor(() -> activity.findViewById(R.id.class0).getVisibility() == View.GONE);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.guide_pager)).getAdapter().getCount());
		choose("5");
		waitFor(() -> text(R.id.title).equals("邻里便利 甘井子店(已关闭)"));
	}

	private void choose(String storeId) {
		activity.getSharedPreferences("minidrip", 0).edit().putString("storeId", storeId).commit();
		activity.onActivityResult(100, 0, new Intent().putExtra("needRefresh", "true"));
	}
}
