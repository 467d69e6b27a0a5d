/*
 * Shows a store's goods split into seven fixed top-level classes, keeping a horizontal tab row and
 * a ViewPager in step, with an indicator line animated under the selected tab. At start it builds
 * the class list, inflates one tab per class, fires one sub-class request per class, and asks for
 * the store state to fill the title. Each sub-class reply is stored on its class, but the chip row
 * under the tabs is rebuilt only when the reply matches the class currently held in gc_id. Page
 * swipes, tab clicks and chip clicks all write the shared gc_id field, and chip clicks pass it to
 * the adapter's refresh.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsListAdapter;
import com.melbetia.minidrip.model.Classes;
import com.melbetia.minidrip.model.ClassesData;
import com.melbetia.minidrip.model.ShopData;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;

public class GoodsListActivity extends ActivityBase {

	private ViewPager mViewPager;
	private HorizontalScrollView class_layout;
	private LinearLayout class_list, class_list2;
	private View line;
	/**
	 * Index of the tab the indicator sits under; moveTopSelect reads it as the animation's start
	 * point before overwriting it.
	 */
	private int mCurSelectTabIndex = 0;
	/**
	 * The seven fixed classes in tab and page order; getClasses attaches each class's sub-class
	 * list to its entry here.
	 */
	private ArrayList<Classes> mClassList = new ArrayList<>();
	private GoodsListAdapter mGoodsListAdapter;
	/**
	 * Id of the class or sub-class currently selected; sub-class replies for any other id leave
	 * the chip row alone.
	 */
	private String gc_id;
	private TextView title, cart_num;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goodslist;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		goodsImg = (ImageView) findViewById(R.id.goodsImg);
		cart = (ImageView) findViewById(R.id.cart);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		class_layout = (HorizontalScrollView) findViewById(R.id.class_layout);
		class_list = (LinearLayout) findViewById(R.id.class_list);
		class_list2 = (LinearLayout) findViewById(R.id.class_list2);
		line = findViewById(R.id.line);
		title = (TextView) findViewById(R.id.title);
		cart_num = (TextView) findViewById(R.id.cart_num);
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) line
				.getLayoutParams();
		// The indicator is one fifth of the screen wide, the same width initClasses gives each
		// tab, so the line spans exactly one tab.
		mParams.width = Util.getScreenWidth(GoodsListActivity.this) / 5;
		line.setLayoutParams(mParams);
		// Order matters: initList must fill mClassList before initClasses inflates tabs and before
		// get(0) below reads the first class.
		initList();
		initClasses();
		initStoreName();
		gc_id = mClassList.get(0).getGc_id();
		if (getIntent().getStringExtra("gc_id") != null
				&& !getIntent().getStringExtra("gc_id").equals("")) {
			gc_id = getIntent().getStringExtra("gc_id");
			for (int i = 0; i < mClassList.size(); i++) {
				final int j = i;
				// Id "4" is index 0, which is already selected, so only other matching ids move
				// the tab and page; the 200 ms delay lets the tabs be laid out so moveTopSelect
				// reads real getLeft and getWidth values.
				if (gc_id.equals(mClassList.get(j).getGc_id())&&!gc_id.equals("4")) {


					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							moveTopSelect(j);
							mViewPager.setCurrentItem(j);
						}
					},200);
				}
			}
		}
		// The adapter gets its own Classes objects holding only id and name, so sub-class lists
		// attached to mClassList later never reach them.
		ArrayList<Classes> list = new ArrayList<>();
		for (int i = 0; i < mClassList.size(); i++) {
			Classes classes = new Classes();
			classes.setGc_id(mClassList.get(i).getGc_id());
			classes.setGc_name(mClassList.get(i).getGc_name());
			list.add(classes);
		}
		mGoodsListAdapter = new GoodsListAdapter(GoodsListActivity.this, list,
				cart_num);
		mViewPager.setAdapter(mGoodsListAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Selecting a page clears the chips and requests that class's sub-classes again;
				// because gc_id now matches, the reply rebuilds the row.
				gc_id = mClassList.get(index).getGc_id();
				moveTopSelect(index);
				class_list2.removeAllViews();
				getClasses(gc_id);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void initList() {
		// Parallel arrays: name i pairs with id i, both seven long.
		String[] CLASS_NAME = new String[] { "烟酒饮品", "食品", "米面粮油", "调味品",
				"生鲜", "日用品", "服务" };
		String[] CLASS_ID = { "4", "31", "51", "86", "126", "180", "308" };
		for (int i = 0; i < CLASS_ID.length; i++) {
			Classes mClasses = new Classes();
			mClasses.setGc_id(CLASS_ID[i]);
			mClasses.setGc_name(CLASS_NAME[i]);
			mClassList.add(mClasses);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the cart count every time the screen returns to the foreground, skipped while
		// cart_num is still unset.
		if (cart_num != null) {
			initCartNum(cart_num);
		}
	}

	private void initStoreName() {
		ZeroHttp http = new ZeroHttp();
		AjaxParams mAjaxParams = new AjaxParams();
		mAjaxParams.put("act", "store");
		mAjaxParams.put("op", "get_store_state");
		mAjaxParams.put("store_id", getStoreId());
		http.get("http://shop.example/mobile/index.php", mAjaxParams, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The "datas" object is first read as an Error; only when it carries no error is
				// the whole reply parsed as ShopData, and a code other than "200" leaves the title
				// unchanged.
				com.melbetia.minidrip.model.Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"),
						com.melbetia.minidrip.model.Error.class);
				if (error.getError() == null) {
					ShopData result = JSONObject.parseObject(t, ShopData.class);
					if (result.getCode().equals("200")) {
						// store_state "1" with own_state "1" gives the open suffix, store_state
						// "1" with any other own_state gives the closed-for-the-day suffix, and
						// any other store_state gives the closed suffix.
						if (result.getDatas().getStore_state().equals("1")) {
							if (result.getDatas().getOwn_state().equals("1")) {
								title.setText(result.getDatas().getStore_name()
										+ "(营业)");
							}else{
								title.setText(result.getDatas().getStore_name()
										+ "(打烊)");
							}

						} else {
							title.setText(result.getDatas().getStore_name()
									+ "(已关闭)");
						}
					}
				} else {
					Toast.makeText(GoodsListActivity.this, error.getError(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				System.out.println("error");
			}
		});
	}

	private void getClasses(final String gc_id) {
		ZeroHttp http = new ZeroHttp();
		AjaxParams mAjaxParams = new AjaxParams();
		mAjaxParams.put("act", "goods_class");
		mAjaxParams.put("gc_id", gc_id);
		http.get("http://shop.example/mobile/index.php", mAjaxParams, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				com.melbetia.minidrip.model.Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"),
						com.melbetia.minidrip.model.Error.class);
				if (error.getError() == null) {
					// A reply whose class_list is the literal string "0" is skipped without
					// parsing, so that class keeps no sub-class list and gets no chip row.
					if (!t.contains("\"class_list\":\"0\"")) {
						final ClassesData result = JSONObject.parseObject(t,
								ClassesData.class);
						if (result.getDatas().getClass_list() != null) {
							for (int i = 0; i < mClassList.size(); i++) {
								if (mClassList.get(i).getGc_id().equals(gc_id)) {
									mClassList.get(i).setClass_list(
											result.getDatas().getClass_list());
								}
							}
							// only rebuild the sub-class row for the currently selected class
							if (gc_id.equals(GoodsListActivity.this.gc_id)) {
								class_list2.removeAllViews();
								// Runs size + 1 times: child 0 is the "all" chip and child j shows
								// sub-class j - 1, so 3 sub-classes give chips 0 to 3.
								for (int j = 0; j < result.getDatas()
										.getClass_list().size() + 1; j++) {
									final int k = j;
									View view = LayoutInflater.from(
											GoodsListActivity.this).inflate(
											R.layout.item_classes2, null);

									LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);

									TextView textView = (TextView) view
											.findViewById(R.id.text);
									if (j == 0) {
										textView.setText("全部");
										textView.setBackgroundResource(R.drawable.class2_bg);
										textView.setTextColor(getResources()
												.getColor(R.color.white));
										textView.setPadding(Util.dip2px(
												GoodsListActivity.this, 8),
												Util.dip2px(GoodsListActivity.this,
														5),
												Util.dip2px(GoodsListActivity.this,
														8),
												Util.dip2px(GoodsListActivity.this,
														5));
										view.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// The "all" chip resets the selection to the
												// top-level id this request was made for.
												GoodsListActivity.this.gc_id = gc_id;
												initClasses2(0);
											}
										});
									} else {
										textView.setText(result.getDatas()
												.getClass_list().get(j - 1)
												.getGc_name());
										view.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												GoodsListActivity.this.gc_id = result
														.getDatas()
														.getClass_list()
														.get(k - 1).getGc_id();
												// Passes k, the chip's child index, so initClasses2
												// highlights this same child.
												initClasses2(k);
											}
										});
									}
									class_list2.addView(view, mParams);
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				System.out.println("error");
			}
		});
	}

	/**
	 * Each chip is expected to be a LinearLayout whose first child is the TextView: the chosen
	 * chip gets class2_bg with white text and the rest get class_bg with gray. Padding is set
	 * again after every background change, then the adapter refreshes with the current gc_id.
	 */
	private void initClasses2(int position) {
		for (int j = 0; j < class_list2.getChildCount(); j++) {
			if (j == position) {
				((LinearLayout) class_list2.getChildAt(j)).getChildAt(0)
						.setBackgroundResource(R.drawable.class2_bg);
				((TextView) ((LinearLayout) class_list2.getChildAt(j))
						.getChildAt(0)).setTextColor(getResources().getColor(
						R.color.white));
			} else {
				((LinearLayout) class_list2.getChildAt(j)).getChildAt(0)
						.setBackgroundResource(R.drawable.class_bg);
				((TextView) ((LinearLayout) class_list2.getChildAt(j))
						.getChildAt(0)).setTextColor(getResources().getColor(
						R.color.gray));
			}
			((LinearLayout) class_list2.getChildAt(j)).getChildAt(0).setPadding(
					Util.dip2px(GoodsListActivity.this, 8),
					Util.dip2px(GoodsListActivity.this, 5),
					Util.dip2px(GoodsListActivity.this, 8),
					Util.dip2px(GoodsListActivity.this, 5));
		}
		mGoodsListAdapter.refresh(gc_id);
	}

	/**
	 * 初始化Tab指示器的Title按钮
	 */
	private void initClasses() {
		// Each tab is one fifth of the screen wide and only the tab at mCurSelectTabIndex starts
		// purple. One sub-class request is fired per class, seven in all, and each is only cached
		// unless its id equals gc_id when the reply arrives.
		for (int i = 0; i < mClassList.size(); i++) {
			final int j = i;
			View view = LayoutInflater.from(GoodsListActivity.this).inflate(
					R.layout.item_classes, null);

			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					Util.getScreenWidth(GoodsListActivity.this) / 5,
					LinearLayout.LayoutParams.MATCH_PARENT);

			TextView textView = (TextView) view.findViewById(R.id.item);
			textView.setText(mClassList.get(j).getGc_name());
			if (mCurSelectTabIndex == i) {
				textView.setTextColor(getResources().getColor(R.color.purple));
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveTopSelect(j);
					gc_id = mClassList.get(j).getGc_id();
					mViewPager.setCurrentItem(j);
				}
			});
			class_list.addView(view, mParams);
			getClasses(mClassList.get(i).getGc_id());
		}
	}

	/**
	 * Moving right, the line starts from the current tab's centre; otherwise it starts from that
	 * tab's left edge, and both start and end are shifted left by half the line width. For
	 * example, with a 1080 px screen, 216 px tabs and a 216 px line, moving from tab 0 to tab 2
	 * gives a start of 108 - 108 = 0 and a target of 432 + 108 - 108 = 432.
	 */
	public void moveTopSelect(int position) {
		int mCurLLeft;
		if (position > mCurSelectTabIndex) {
			mCurLLeft = class_list.getChildAt(mCurSelectTabIndex).getLeft()
					+ class_list.getChildAt(mCurSelectTabIndex).getWidth() / 2;
		} else {
			mCurLLeft = class_list.getChildAt(mCurSelectTabIndex).getLeft();
		}
		int mCurRight = mCurLLeft - line.getWidth() / 2;
		int mNextLeft = class_list.getChildAt(position).getLeft()
				+ class_list.getChildAt(position).getWidth() / 2;
		int mNextRight = mNextLeft - line.getWidth() / 2;

		// If the target lies beyond one screen width the row scrolls right by a full screen;
		// otherwise, if the row is scrolled past the start point, it scrolls back to 0.
		if (mNextRight - line.getLeft() > Util
				.getScreenWidth(GoodsListActivity.this)) {
			class_layout.smoothScrollTo(
					Util.getScreenWidth(GoodsListActivity.this), 0);
		} else {
			if (class_layout.getScrollX() > mCurRight) {
				class_layout.smoothScrollTo(0, 0);
			}
		}
		TranslateAnimation animation = new TranslateAnimation(mCurRight,
				mNextRight - line.getLeft(), 0, 0);
		animation.setDuration(100);
		// The animation does not move the view's layout, so setFillAfter keeps the line drawn at
		// the target once it ends.
		animation.setFillAfter(true);
		line.bringToFront();
		line.startAnimation(animation);
		// Updated only after the start point has been computed from the old index.
		mCurSelectTabIndex = position;
		for (int i = 0; i < class_list.getChildCount(); i++) {
			LinearLayout mLinearLayout = (LinearLayout) class_list
					.getChildAt(i);
			// 找到Tab布局中的每个Title控件
			TextView mTTitle = (TextView) mLinearLayout.getChildAt(0);
			if (mCurSelectTabIndex == i) {
				mTTitle.setTextColor(getResources().getColor(R.color.purple));
			} else {
				mTTitle.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * Handles the back, search and cart views by id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			Intent search = new Intent(GoodsListActivity.this,
					SearchActivity.class);
			startActivity(search);
			break;
		case R.id.cart:
			Intent mCartIntent = new Intent(GoodsListActivity.this,
					CartActivity.class);
			startActivity(mCartIntent);
			break;
		default:
			break;
		}
	}
}
