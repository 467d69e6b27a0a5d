/*
 * Shows a row of category tabs loaded from a server and, below them, the goods of the selected
 * category. sendPost fetches the categories with its own HTTP client, turns each entry into a tab
 * and selects the first one. Selecting a tab goes through setClass, which highlights it and calls
 * getData; getData sends the goods query through the base class post, and the reply arrives in
 * onRequestSuccess. mAdapter also serves as a "something is already shown" flag: while it is null,
 * a request start shows the spinner and a failure shows the reload text. Once it is set, later
 * starts and failures leave the current list on screen.
 */
package com.melbetia.minidrip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.MainActivity;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.FactoryTypeListData;
import com.melbetia.minidrip.model.GoodsList;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FactoryFragment extends FragmentBase {

	private LinearLayout class_layout;

	private ListView mListView = null;
	private TextView reload;
	private RelativeLayout progressBar_layout;
	private ProgressBar progressBar;
	/**
	 * Stays null until the first goods reply succeeds; every start and failure handler checks it.
	 */
	private GoodsAdapter mAdapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_factory;
	}

	@Override
	protected void onCreateComponent(View contentView) {
		class_layout = (LinearLayout) contentView.findViewById(R.id.class_layout);

		mListView = (ListView) contentView.findViewById(R.id.refreshScrollView);

		reload = (TextView) contentView.findViewById(R.id.reload);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		progressBar_layout = (RelativeLayout) contentView.findViewById(R.id.progressBar_layout);
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		sendPost();

	}

	public void sendPost() {
		ZeroHttp mZeroHttp = new ZeroHttp();
		JSONObject params = new JSONObject();

		mZeroHttp.post("http://203.0.113.10:8080/appservice/goodTypeList/init", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(final String t) {
						// The failure branch is taken when the fragment is detached, the reply
						// does not parse or dealResult is not "true"; existing tabs are then left
						// as they are.
						FactoryTypeListData ld = com.alibaba.fastjson.JSONObject.parseObject(t, FactoryTypeListData.class);
						if (FactoryFragment.this.getActivity() == null || ld == null
								|| ld.getDealResult().equals("true") == false) {
							if (mAdapter == null) {
								progressBar.setVisibility(View.GONE);
								reload.setVisibility(View.VISIBLE);
							}
						} else {
							// Old tabs are cleared first, so calling sendPost again (for example
							// from reload) does not duplicate the row.
							class_layout.removeAllViews();
							progressBar_layout.setVisibility(View.GONE);

							for (int i = 0; i < ld.getGoodTypeList().size(); i++) {
								// Final copies of the index and class id, because the click
								// listener captures them and i is not final.
								final int j = i;
								final String id = ld.getGoodTypeList().get(j).getClasses();
								View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class, null);
								// Each tab is a quarter of the screen width, so four tabs fill it
								// exactly; a 1080 px screen gives 270 px tabs, and a fifth tab
								// runs past the edge.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										Util.getScreenWidth(getActivity()) / 4,
										LinearLayout.LayoutParams.MATCH_PARENT);
								TextView text = (TextView) view.findViewById(R.id.text);
								text.setText(ld.getGoodTypeList().get(i).getClassname());
								view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										setClass(id, j);
									}
								});
								class_layout.addView(view, lp);
							}
							// Selecting tab 0 also sends the first goods request; an empty
							// category list creates no tabs and sends no request.
							if (ld.getGoodTypeList().size() > 0) {
								setClass(ld.getGoodTypeList().get(0).getClasses(), 0);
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
	 * Gives tab i the bg_title colour and every other tab white, then loads that category. The
	 * cast assumes each child of class_layout is the LinearLayout root inflated from item_class.
	 */
	private void setClass(String type, int i) {
		for (int j = 0; j < class_layout.getChildCount(); j++) {
			LinearLayout l = (LinearLayout) class_layout.getChildAt(j);
			if (i == j) {
				l.setBackgroundColor(FactoryFragment.this.getResources().getColor(R.color.bg_title));
			} else {
				l.setBackgroundColor(FactoryFragment.this.getResources().getColor(R.color.white));
			}

		}
		getData(type);
	}

	/**
	 * branchNo falls back to an empty string when no shop is selected; the type "03" here matches
	 * the value passed to GoodsAdapter.
	 */
	private void getData(String type) {
		JSONObject params = new JSONObject();
		try {
			params.put("branchNo", ((MainActivity) getActivity()).getCurrentShop() == null ? ""
					: ((MainActivity) getActivity()).getCurrentShop().getBranchNo());
			params.put("lastitemno", "");
			params.put("classes", type);
			params.put("type", "03");
			params.put("searchkey", "");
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
			progressBar_layout.setVisibility(View.GONE);
			// Every successful reply replaces the whole adapter. The casts require the host
			// activity to be a MainActivity and the parent fragment to be a MainFragment.
			mAdapter = new GoodsAdapter(getActivity(), ld.getGoodsList(),
					((MainActivity) getActivity()).getCurrentShop() == null ? "" : ((MainActivity) getActivity())
							.getCurrentShop().getBranchNo(), ((MainFragment) getParentFragment()).getCart_number(),
					"03");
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

	/**
	 * The reload text restarts the whole flow, beginning with a fresh fetch of the categories.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			sendPost();
			break;
		}
	}

}
