/*
 * Shows the current shop's goods list, filtered by a row of category tabs, a slide-in search box
 * or a keyword set from outside, with pull-down to reload and pull-up to load more. The fields
 * classes, searchkey and keyword hold the filter state for every request: choosing a tab or
 * pressing search resets the others, then sendPost sends them with an empty lastitemno. A
 * successful reply replaces the list, while pull-up sends the last loaded item's number and
 * appends the result. A null mAdapter means nothing is listed yet, which decides between the
 * progress/reload overlay and reattaching the old list.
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
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.model.GoodsList;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.pulltorefresh.PullToRefreshBase;
import com.tool.pulltorefresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends FragmentBase {
	
	/**
	 * Labels for tabs 1 to 7; tab 0 is the search toggle, so tab i shows CLASS_NAME[i-1].
	 */
	private static final String[] CLASS_NAME = new String[] { "全部商品", "饮品", "食品", "米面粮油", "调味品", "生鲜", "日用品" };
	private PullToRefreshListView mListView;
	private LinearLayout class_layout;
	private RelativeLayout search_layout;
	private EditText search_edit;
	private ImageView search_delete;
	private RelativeLayout search_result_layout;
	private TextView reload;
	private ProgressBar progressBar;
	private RelativeLayout progressBar_layout;
	
	/**
	 * Null means no list is loaded; onRequestStart and the failure paths use this to choose
	 * between the progress/reload overlay and reattaching the old list.
	 */
	private GoodsAdapter mAdapter;
	
	/**
	 * Sent as classes, searchkey and keyword in every request body; each tab click and each search
	 * resets the values it does not set.
	 */
	private String classes = "";
	private String searchkey = "";
	private String keyword = "";
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_store;
	}

	@Override
	protected void onCreateComponent(View root) {
		mListView = (PullToRefreshListView) root.findViewById(R.id.refreshScrollView);
		class_layout = (LinearLayout) root.findViewById(R.id.class_layout);
		search_layout = (RelativeLayout) root.findViewById(R.id.search_layout);
		search_edit = (EditText) root.findViewById(R.id.search_edit);
		search_delete = (ImageView) root.findViewById(R.id.search_delete);
		reload = (TextView) root.findViewById(R.id.reload);
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
		progressBar_layout = (RelativeLayout) root.findViewById(R.id.progressBar_layout);
		search_result_layout = (RelativeLayout) root.findViewById(R.id.search_result_layout);
	}
	
	@Override
	protected void onLoading(Bundle savedInstanceState) {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(onRefreshListener);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_layout.getLayoutParams();
		// The search box takes three quarters of the screen width, e.g. 810 px on a 1080 px wide
		// screen.
		layoutParams.width = Util.getScreenWidth(getActivity()) * 3 / 4;
		search_layout.setLayoutParams(layoutParams);
		
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE rather than GONE keeps the delete icon's space in the layout while the
				// field is empty.
				if (s.toString().equals("")) {
					search_delete.setVisibility(View.INVISIBLE);
				} else {
					search_delete.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		// One view more than there are labels: index 0 is the search toggle and indices 1 to 7 are
		// category tabs, each a quarter of the screen wide. Child index equals i, which setClass
		// relies on to highlight the chosen tab.
		for (int i = 0; i < CLASS_NAME.length+1; i++) {
			final int j = i;
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_class, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.getScreenWidth(getActivity()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
			TextView text = (TextView) view.findViewById(R.id.text);
			if (i == 0) {
				text.setText("商品搜索");
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening shows the layout first so the slide-in is visible, and only
						// focuses the field and raises the keyboard once the animation ends.
						if (search_layout.getVisibility() == View.GONE) {
							search_layout.setVisibility(View.VISIBLE);
							Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
							animation.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {}
								@Override
								public void onAnimationRepeat(Animation animation) {}
								@Override
								public void onAnimationEnd(Animation animation) {
									search_edit.setFocusable(true);
									search_edit.setFocusableInTouchMode(true);
									search_edit.requestFocus();
									showSoftInput(search_edit);
								}
							});
							search_layout.startAnimation(animation);
						} else if (search_layout.getVisibility() == View.VISIBLE){
							Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
							animation.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {}
								@Override
								public void onAnimationRepeat(Animation animation) {}
								@Override
								public void onAnimationEnd(Animation animation) {
									search_layout.setVisibility(View.GONE);
								}
							});
							search_layout.startAnimation(animation);
							hideSoftInput();
						}
					}
				});
			} else {
				text.setText(CLASS_NAME[i-1]);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Maps tab index to the classes code: tab 1 clears it, tabs 2 to 6 give
						// "0" + (j-1), e.g. tab 3 gives "02", and tab 7 gives "0" + j, i.e. "07".
						switch (j) {
						case 1:
							classes = "";
							keyword = "";
							break;
						case 7:
							classes = "0" + j;
							keyword = "";
							break;
						default:
							classes = "0" + (j-1);
							keyword = "";
							break;
						}
						// A tab choice drops any search text, so the new list is filtered by the
						// category alone.
						searchkey = "";
						setClass(j);
					}
				});
			}
			class_layout.addView(view, params);
		}
	}
	
	/**
	 * Highlights child j and whitens all others, so j must match the index used when the tabs were
	 * added; each child is cast to LinearLayout. Clearing mAdapter before sending makes
	 * onRequestStart show the progress overlay, and the reply then builds a fresh list.
	 */
	public void setClass(final int j) {
		for (int i = 0; i < class_layout.getChildCount(); i++) {
			LinearLayout v = (LinearLayout) class_layout.getChildAt(i);
			if (j == i) {
				v.setBackgroundColor(getResources().getColor(R.color.bg_title));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
		mAdapter = null;
		mListView.setAdapter(mAdapter);
		sendPost();
	}

	/**
	 * Dispatches by view id for reload, search_btn and search_delete. Search clears the category
	 * and keyword filters so only the typed text filters the request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			sendPost();
			break;
		case R.id.search_btn:
			classes = "";
			keyword = "";
			searchkey = search_edit.getText().toString();
			sendPost();
			hideSoftInput();
			break;
		case R.id.search_delete:
			search_edit.setText("");
			break;
		}
	}
	
	/**
	 * Only stores the keyword; it takes effect with the next sendPost or pull-up request.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void sendPost() {
		// Only the list view is detached here; mAdapter is kept. On a pull-down refresh the
		// overlay therefore stays hidden, and a failure shows the old adapter again.
		mListView.setAdapter(null);
		
		JSONObject object = new JSONObject();
		try {
			// Falls back to an empty branchNo when MainActivity has no current shop.
			object.put("branchNo", ((MainActivity) getActivity()).getCurrentShop()!=null?((MainActivity) getActivity()).getCurrentShop().getBranchNo():"");
			// Sent empty here, unlike pull-up paging, which sends the last loaded item's number.
			object.put("lastitemno", "");
			object.put("classes", classes);
			object.put("keyword", keyword);
			object.put("type", "01");
			object.put("searchkey", searchkey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		post("goodsList.html", object);
	}
	
	@Override
	protected void onRequestStart() {
		// The overlay appears only when nothing is listed, as after setClass or at first load.
		if (mAdapter == null) {
			progressBar_layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRequestSuccess(final String content) {
		// Stops the pull indicator first, whatever the outcome.
		mListView.onRefreshComplete();
		GoodsList goodslist = com.alibaba.fastjson.JSONObject.parseObject(content, GoodsList.class);
		// getActivity() is checked because the reply may arrive after the fragment has left its
		// activity, and the adapter and shop lookup need it.
		if (getActivity() != null && goodslist != null && goodslist.getDealResult().equals("true")) {
			progressBar_layout.setVisibility(View.GONE);
			
			// The empty-result notice shows only for a search with no hits; an empty category list
			// shows no notice.
			if (!searchkey.equals("") && goodslist.getGoodsList().size() == 0) {
				search_result_layout.setVisibility(View.VISIBLE);
			} else {
				search_result_layout.setVisibility(View.GONE);
			}
			
			// A new adapter replaces the whole list, so each successful reload starts over from
			// the returned page.
			mAdapter = new GoodsAdapter(getActivity(), goodslist.getGoodsList(), 
					((MainActivity) getActivity()).getCurrentShop()!=null?((MainActivity) getActivity()).getCurrentShop().getBranchNo():"", 
							((MainFragment) getParentFragment()).getCart_number(), "01");
			mListView.setAdapter(mAdapter);
		} else {
			// A rejected reply with an existing list restores the adapter that sendPost detached.
			if (mAdapter == null) {
				progressBar.setVisibility(View.GONE);
				reload.setVisibility(View.VISIBLE);
			} else {
				mListView.setAdapter(mAdapter);
			}
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errno, String strMsg) {
		mListView.onRefreshComplete();
		// Same fallback as a rejected reply: reload button when nothing is listed, otherwise the
		// previous list is reattached.
		if (mAdapter == null) {
			progressBar.setVisibility(View.GONE );
			reload.setVisibility(View.VISIBLE);
			mListView.onRefreshComplete();
		} else {
			mListView.setAdapter(mAdapter);
		}
	}
	
	/**
	 * Pull-down reruns sendPost; pull-up fetches the items after the last loaded one and appends
	 * them.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			sendPost();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Paging needs a last item; with no list or an empty one, the else branch just stops
			// the indicator.
			if (mAdapter != null && mAdapter.getList().size() > 0) {
			// Uses its own ZeroHttp client with a JSON content type instead of post, so
			// onRequestStart, onRequestSuccess and onRequestFailure do not run for paging.
			ZeroHttp http=new ZeroHttp();
			
			http.addHeader("Content-Type", "application/json");
			JSONObject object = new JSONObject();
			try {
				object.put("branchNo", ((MainActivity) getActivity()).getCurrentShop()!=null?((MainActivity) getActivity()).getCurrentShop().getBranchNo():"");
				// The cursor is the itemNo of the last loaded goods, e.g. with 20 items listed,
				// the 20th item's number.
				object.put("lastitemno", ((Goods) mAdapter.getList().get(mAdapter.getList().size()-1)).getItemNo());
				object.put("classes", classes);
				object.put("type", "01");
				object.put("searchkey", searchkey);
				object.put("keyword", keyword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			http.post("http://203.0.113.10:8080/minidrip/goodsList.html", object, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					if (mAdapter == null) {
						progressBar.setVisibility(View.VISIBLE);
						progressBar_layout.setVisibility(View.VISIBLE);
						reload.setVisibility(View.GONE);
					}
				}
				@Override
					public void onSuccess(String t) {
						mListView.onRefreshComplete();
						GoodsList goodslist = com.alibaba.fastjson.JSONObject.parseObject(t, GoodsList.class);
						if (goodslist != null && goodslist.getDealResult().equals("true")) {
							progressBar_layout.setVisibility(View.GONE);
							
							// mAdapter is non-null when paging starts, but setClass can clear it
							// before the reply arrives; the page then becomes a new list.
							if (mAdapter == null) {
								mAdapter = new GoodsAdapter(getActivity(), goodslist.getGoodsList(), 
										((MainActivity) getActivity()).getCurrentShop().getBranchNo(), 
										((MainFragment) getParentFragment()).getCart_number(), "01");
								mListView.setAdapter(mAdapter);
							} else {
								// addItem appends the page to the existing list instead of
								// replacing it.
								mAdapter.addItem(goodslist.getGoodsList());
							}
						} else {
							if (mAdapter == null) {
								reload.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.GONE );
							}
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						mListView.onRefreshComplete();
						if (mAdapter == null) {
							progressBar.setVisibility(View.GONE);
							reload.setVisibility(View.VISIBLE);
							mListView.onRefreshComplete();
						}
				};
			});
			} else {
				mListView.onRefreshComplete();
			}
			
		}
	};

}
