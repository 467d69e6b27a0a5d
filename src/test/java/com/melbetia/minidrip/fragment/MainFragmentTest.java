/*
 * Tests the home fragment inside MainActivity for store 1. It covers the title with the store's
 * status, a slide pager that plays on by itself, and a row of class entries with goods counts. It
 * also covers the links to promotions, cart, search and the store list, and a header that hides on
 * scrolling. choose saves a storeId and calls onActivityResult with request 100 and needRefresh
 * "true", which reloads the home for that store. Slide auto-play runs on a
 * ScheduledExecutorService read from a private field, and it is checked to shut down when the home
 * is left.
 */
package com.melbetia.minidrip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;

import stub.shop.ShopServer;

public class MainFragmentTest extends AppTest {
	private MainActivity activity;

	@Before
	public void home() throws Exception {
		// The home loads for the saved store, so the id is set before the activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", 0).edit().putString("storeId", "1").commit();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home is ready once its title is filled and the first class entry is visible.
		waitFor(() -> text(R.id.title).length() > 0 && shown(R.id.class0));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Clicks the view and returns the activity it started, or null if it started none.
	 */
	private Intent opened(View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private String opened(int id) {
		return opened(activity.findViewById(id)).getComponent().getShortClassName();
	}

	@Test
	public void showsTheStoreItsSlidesClassesAndEntries() throws Exception {
		assertEquals("邻里便利 中山店(营业)", text(R.id.title));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// A page turned to is handed on by the indicator, so the slide show goes on from there.
		pager.setCurrentItem(2);
		// With three slides, moving on from page 2 wraps round to page 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> pager.getCurrentItem() == 0);

		LinearLayout classes = (LinearLayout) activity.findViewById(R.id.class_list);
		// Seven class entries are waited for, together with the counts that fill in later.
		waitFor(() -> classes.getChildCount() == 7 && text(R.id.class2_count).length() > 0);
		assertEquals("食品", ((TextView) classes.getChildAt(1).findViewById(R.id.item)).getText().toString());
		// The second entry opens the goods of class 31, passed as gc_id.
		assertEquals("31", opened(classes.getChildAt(1)).getStringExtra("gc_id"));
		assertEquals("零食点心 随时解馋", text(R.id.class2_txt));
		assertEquals("3+ 商品 > ", text(R.id.class2_count));
		assertEquals("308", opened(activity.findViewById(R.id.class7)).getStringExtra("gc_id"));
		assertEquals("3+ 商品 > ", text(R.id.class0_count));
		assertEquals(".activity.SalesActivity", opened(R.id.class0));
		assertEquals(".activity.CartActivity", opened(R.id.cart));
		assertEquals(".activity.SearchActivity", opened(R.id.search));
		activity.findViewById(R.id.shopList).performClick();
		// The store list is started for a result with request 100, the same code that choose
		// answers with.
		assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// Scrolling down 400 pixels hides the header and shows a second cart entry, cart_layout1;
		// scrolling back undoes both.
		activity.findViewById(R.id.scrollview).scrollTo(0, 400);
		assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
		assertEquals(".activity.CartActivity", opened(R.id.cart_layout1));
		activity.findViewById(R.id.scrollview).scrollTo(0, 0);
		assertEquals(true, shown(R.id.header) && !shown(R.id.cart_layout1));
	}

	@Test
	public void aStoreChosenInTheStoreListReloadsTheHome() throws Exception {
		choose("3");
		// For store 3 the title carries its status 打烊 and the class0 entry is hidden.
		waitFor(() -> text(R.id.title).equals("邻里便利 西岗店(打烊)") && !shown(R.id.class0));
		// Store 3 has only one slide.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.guide_pager)).getAdapter().getCount());
		// The class row and its counts are the new store's: 1 goods of 食品 there, 3 in store 1.
		waitFor(() -> text(R.id.class2_count).equals("1+ 商品 > "));
		assertEquals(7, ((LinearLayout) activity.findViewById(R.id.class_list)).getChildCount());
		choose("5");
		waitFor(() -> text(R.id.title).equals("邻里便利 甘井子店(已关闭)"));
	}

	@Test
	public void eachClassOpensTheClassItShows() throws Exception {
		// The server lists 酒水 as a top class too, second: eight classes, not in the order of the app's own ids.
		JSONObject drinks = ShopServer.last().getState().classesByParent("4").get(0);
		// The server's class object is changed in place, so the finally block puts back parent 4
		// for later tests.
		drinks.put("gc_parent_id", "0");
		try {
			choose("1");
			LinearLayout classes = (LinearLayout) activity.findViewById(R.id.class_list);
			waitFor(() -> classes.getChildCount() == 8);
			// Entries follow the server's order, so the second one opens class 5 rather than 31.
			assertEquals("5", opened(classes.getChildAt(1)).getStringExtra("gc_id"));
			assertEquals("308", opened(classes.getChildAt(7)).getStringExtra("gc_id"));
			// The class2 slot opens whichever class the server placed second.
			assertEquals("5", opened(activity.findViewById(R.id.class2)).getStringExtra("gc_id"));
		} finally {
			drinks.put("gc_parent_id", "4");
		}
	}

	@Test
	public void autoPlayEndsWithTheHomeItPlaysOn() throws Exception {
		// The fragment is found by MAIN_TAG; after returning to the home, the new instance must be
		// looked up again.
		MainFragment home = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_TAG);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After five seconds the home has started auto-play and its executor is running.
		assertFalse(autoPlay(home).isShutdown());
		activity.findViewById(R.id.order).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving for the order tab shuts the executor down.
		assertTrue(autoPlay(home).isShutdown());
		// A home left before its auto-play starts never starts it.
		activity.findViewById(R.id.main).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_TAG);
		activity.findViewById(R.id.order).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// This new home was left within five seconds of opening, so its executor field was never
		// set.
		assertNull(autoPlay(home));
	}

	private static ScheduledExecutorService autoPlay(MainFragment home) throws Exception {
		// Reads the private executor by reflection; it is null until auto-play starts.
		Field field = MainFragment.class.getDeclaredField("mScheduledExecutorService");
		field.setAccessible(true);
		return (ScheduledExecutorService) field.get(home);
	}

	private void choose(String storeId) {
		activity.getSharedPreferences("minidrip", 0).edit().putString("storeId", storeId).commit();
		// The result code passed is 0, not 100, so the reload depends only on the request code and
		// needRefresh.
		activity.onActivityResult(100, 0, new Intent().putExtra("needRefresh", "true"));
	}
}
