/*
 * Lists services by category, following the same tab and goods-list flow as the category fragment,
 * with three differences. The server's category list is filtered and an "all" entry with an empty
 * class id is placed first. An extra leading tab slides a search bar in and out. The fields type
 * and searchkey hold the current query and are shared by tab clicks, the search button and
 * getData. setClass clears the adapter on every tab change, so each switch shows the spinner
 * again. Goods whose sale price parses to zero are dropped before display.
 */
package com.melbetia.minidrip.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.MainActivity;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.FactoryType;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.model.GoodsList;
import com.melbetia.minidrip.model.ServiceTypeListData;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends FragmentBase {

	private LinearLayout class_layout;

	private ListView mListView = null;
	private TextView reload;
	private RelativeLayout progressBar_layout;
	private ProgressBar progressBar;
	private GoodsAdapter mAdapter = null;

	private RelativeLayout search_layout;
	private EditText search_edit;
	private ImageView search_delete;

	/**
	 * Current query. A tab click sets type and clears searchkey; the search button sets searchkey
	 * and keeps type, so a search stays within the selected tab.
	 */
	private String type = "";
	private String searchkey = "";

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_service;
	}

	@Override
	protected void onCreateComponent(View contentView) {
		class_layout = (LinearLayout) contentView.findViewById(R.id.class_layout);

		mListView = (ListView) contentView.findViewById(R.id.refreshScrollView);

		reload = (TextView) contentView.findViewById(R.id.reload);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		progressBar_layout = (RelativeLayout) contentView.findViewById(R.id.progressBar_layout);

		search_layout = (RelativeLayout) contentView.findViewById(R.id.search_layout);
		search_edit = (EditText) contentView.findViewById(R.id.search_edit);
		search_delete = (ImageView) contentView.findViewById(R.id.search_delete);
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		// The search bar is sized to three quarters of the screen width; a 1080 px screen gives
		// 810 px.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) search_layout.getLayoutParams();
		params.width = Util.getScreenWidth(getActivity()) * 3 / 4;
		search_layout.setLayoutParams(params);

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					search_delete.setVisibility(View.INVISIBLE);
				} else {
					search_delete.setVisibility(View.VISIBLE);
				}
			}
		});

		sendPost();
	}

	public void sendPost() {
		ZeroHttp mZeroHttp = new ZeroHttp();
		JSONObject params = new JSONObject();

		mZeroHttp.post("http://203.0.113.10:8080/appservice/servTypeList/init", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(final String t) {
						ServiceTypeListData ld = com.alibaba.fastjson.JSONObject.parseObject(t, ServiceTypeListData.class);
						if (ServiceFragment.this.getActivity() == null || ld == null
								|| ld.getDealResult().equals("true") == false) {
							if (mAdapter == null) {
								progressBar.setVisibility(View.GONE);
								reload.setVisibility(View.VISIBLE);
							}
						} else {
							class_layout.removeAllViews();
							progressBar_layout.setVisibility(View.GONE);

							// Index 0 of list is always the synthetic entry with class id "",
							// followed by the server entries that survive the filter, in server
							// order.
							ArrayList<FactoryType> list = new ArrayList<FactoryType>();
							FactoryType full = new FactoryType();
							full.setClassname("全部服务");
							full.setClasses("");
							list.add(full);
							// These service types are not shown as tabs
							for (int i = 0; i < ld.getServTypeList().size(); i++) {
								// Entries are dropped by exact match of their class name against
								// these five fixed strings; any other name is kept.
								if (ld.getServTypeList().get(i).getClassname().equals("餐饮服务")
										|| ld.getServTypeList().get(i).getClassname().equals("社区医疗")
										|| ld.getServTypeList().get(i).getClassname().equals("法律咨询")
										|| ld.getServTypeList().get(i).getClassname().equals("替您打车")
										|| ld.getServTypeList().get(i).getClassname().equals("金融保险")) {

								} else {
									list.add(ld.getServTypeList().get(i));
								}
							}

							// The first tab toggles the search bar, the rest map to list entries
							for (int i = 0; i < list.size() + 1; i++) {
								final int j = i;
								View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class, null);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										Util.getScreenWidth(getActivity()) / 4,
										LinearLayout.LayoutParams.MATCH_PARENT);
								TextView text = (TextView) view.findViewById(R.id.text);
								if (i == 0) {
									text.setText("服务搜索");
									view.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The toggle branches on current visibility; if the
											// bar is INVISIBLE, neither branch runs.
											if (search_layout.getVisibility() == View.GONE) {
												search_layout.setVisibility(View.VISIBLE);
												Animation anim = AnimationUtils.loadAnimation(getActivity(),
														R.anim.slide_left_in);
												anim.setAnimationListener(new Animation.AnimationListener() {

													@Override
													public void onAnimationStart(Animation animation) {
													}

													@Override
													public void onAnimationRepeat(Animation animation) {
													}

													@Override
													public void onAnimationEnd(Animation animation) {
														// Focus and the soft keyboard are requested only
														// after the slide-in ends, when the field is fully
														// on screen.
														search_edit.setFocusable(true);
														search_edit.setFocusableInTouchMode(true);
														search_edit.requestFocus();
														showSoftInput(search_edit);
													}
												});
												search_layout.startAnimation(anim);
											} else if (search_layout.getVisibility() == View.VISIBLE) {
												Animation anim = AnimationUtils.loadAnimation(getActivity(),
														R.anim.slide_right_out);
												anim.setAnimationListener(new Animation.AnimationListener() {

													@Override
													public void onAnimationStart(Animation animation) {
													}

													@Override
													public void onAnimationRepeat(Animation animation) {
													}

													@Override
													public void onAnimationEnd(Animation animation) {
														// The bar becomes GONE only when the slide-out ends,
														// so the animation stays visible; the keyboard,
														// however, is hidden at once.
														search_layout.setVisibility(View.GONE);
													}
												});
												search_layout.startAnimation(anim);
												hideSoftInput();
											}
										}
									});
								} else {
									// j - 1 and i - 1 are the same index; j is the final copy the
									// listener needs.
									final String id = list.get(j - 1).getClasses();
									text.setText(list.get(i - 1).getClassname());
									view.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											type = id;
											searchkey = "";
											setClass(j);
										}
									});
								}
								class_layout.addView(view, lp);
							}
							// This check always passes because the synthetic entry is always
							// added. Tab 1 (the "all" entry, type "") is selected by default, not
							// tab 0, which is the search toggle.
							if (list.size() > 0) {
								type = list.get(0).getClasses();
								setClass(1);
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						if (mAdapter == null) {
							progressBar.setVisibility(View.GONE);
							reload.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onStart() {
						if (mAdapter == null) {
							progressBar_layout.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.VISIBLE);
							reload.setVisibility(View.GONE);
						}
					};
				});
	}

	/**
	 * The index counts the search tab, so list entry k is tab k + 1. Clearing mAdapter and the
	 * ListView makes onRequestStart show the spinner and lets a failure show the reload text on
	 * every tab change.
	 */
	private void setClass(int i) {
		for (int j = 0; j < class_layout.getChildCount(); j++) {
			LinearLayout l = (LinearLayout) class_layout.getChildAt(j);
			if (i == j) {
				l.setBackgroundColor(ServiceFragment.this.getResources().getColor(R.color.bg_title));
			} else {
				l.setBackgroundColor(ServiceFragment.this.getResources().getColor(R.color.white));
			}

		}
		mAdapter = null;
		mListView.setAdapter(mAdapter);
		getData();
	}

	/**
	 * Sends type "02" along with the current type and searchkey fields; branchNo is "" when no
	 * shop is selected.
	 */
	private void getData() {
		JSONObject params = new JSONObject();
		try {
			params.put("branchNo", ((MainActivity) getActivity()).getCurrentShop() == null ? ""
					: ((MainActivity) getActivity()).getCurrentShop().getBranchNo());
			params.put("lastitemno", "");
			params.put("classes", type);
			params.put("type", "02");
			params.put("searchkey", searchkey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("goodsList.html", params);
	}

	@Override
	protected void onRequestStart() {
		if (mAdapter == null) {
			progressBar_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRequestSuccess(String t) {
		GoodsList ld = com.alibaba.fastjson.JSONObject.parseObject(t, GoodsList.class);
		if (getActivity() == null || ld == null || ld.getDealResult().equals("true") == false) {
			if (mAdapter == null) {
				progressBar.setVisibility(View.GONE);
				reload.setVisibility(View.VISIBLE);
			}
		} else {
			// Goods with a zero sale price are left out
			ArrayList<Goods> list = new ArrayList<Goods>();
			for (int i = 0; i < ld.getGoodsList().size(); i++) {
				// The price string is compared as a float, so "0" and "0.00" are both treated as
				// zero and skipped.
				float price = Float.parseFloat(ld.getGoodsList().get(i).getSalePrice());
				if (price == 0) {

				} else {
					list.add(ld.getGoodsList().get(i));
				}
			}
			progressBar_layout.setVisibility(View.GONE);
			// The adapter gets only the filtered list, so the shown count can be smaller than the
			// server's count.
			mAdapter = new GoodsAdapter(getActivity(), list, ((MainActivity) getActivity()).getCurrentShop() == null ? ""
					: ((MainActivity) getActivity()).getCurrentShop().getBranchNo(), ((MainFragment) getParentFragment())
					.getCart_number(), "02");
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		if (mAdapter == null) {
			progressBar.setVisibility(View.GONE);
			reload.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.reload:
			sendPost();
			break;

		// A search does not clear mAdapter, so while it runs the old list stays visible and no
		// spinner appears.
		case R.id.search_btn:
			searchkey = search_edit.getText().toString();
			getData();
			hideSoftInput();
			break;

		// Clearing the text fires afterTextChanged, which hides the delete icon again.
		case R.id.search_delete:
			search_edit.setText("");
			break;
		}
	}

}
