/*
 * Searches the store's goods by keyword and lists the results page by page in a
 * QuickReturnListView, which asks for more through onLoad. A search press clears the adapter and
 * page, stores the typed keyword and sends page one. Each reply builds the GoodsAdapter or appends
 * to it, then tells the list that its load ended and how large the batch was. A text watcher shows
 * the delete icon only while the box holds text.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.GoodsData;
import com.melbetia.minidrip.util.Constant;
import com.melbetia.minidrip.view.QuickReturnListView;
import com.tool.andbase.http.AjaxParams;

public class SearchActivity extends ActivityBase implements QuickReturnListView.OnLoadListener {
	private EditText keyword;
	private ImageView del, gifview;
	private QuickReturnListView mListView;
	private RelativeLayout gif_layout;
	private AnimationDrawable aniDraw;
	private TextView no_data, cart_num;
	private GoodsAdapter mAdapter;
	/**
	 * Sent with every request, including those before any search, when it is still empty.
	 */
	private String searchkey = "";
	private int mCurrentPage = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(cart_num!=null){
			initCartNum(cart_num);
		}
	}
	@Override
	protected void onLoading(Bundle savedInstanceState) {
		goodsImg = (ImageView) findViewById(R.id.goodsImg);
		cart = (ImageView) findViewById(R.id.cart);
		del = (ImageView) findViewById(R.id.delete);
		keyword = (EditText) findViewById(R.id.keyword);
		gifview = (ImageView) findViewById(R.id.gifview);
		gif_layout = (RelativeLayout) findViewById(R.id.gif_layout);
		no_data = (TextView) findViewById(R.id.no_data);
		mListView = (QuickReturnListView) findViewById(R.id.refreshScrollView);
		cart_num = (TextView) findViewById(R.id.cart_num);
		aniDraw = (AnimationDrawable) gifview.getBackground();
		mListView.setOnLoadListener(this);
		keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					del.setVisibility(View.GONE);
				} else {
					del.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void sendPost() {
		AjaxParams params = new AjaxParams();
		params.put("act", "goods");
		params.put("op", "goods_list");
		params.put("store_id", getStoreId());
		params.put("page", Constant.PAGESIZE);
		params.put("keyword", searchkey);
		params.put("curpage", "" + mCurrentPage);
		get("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestStart() {
		// The animation shows only while no goods are listed, which means the first page of a
		// search.
		if (mAdapter == null || mAdapter.getList().size() == 0) {
			no_data.setVisibility(View.GONE);
			gif_layout.setVisibility(View.VISIBLE);
			gifview.setVisibility(View.VISIBLE);
			aniDraw.start();
		}

	}

	@Override
	protected void onRequestSuccess(String t) {
		aniDraw.stop();
		gif_layout.setVisibility(View.GONE);
		// Ends the list's load state; the failure path does the same.
		mListView.onLoadComplete();
		JSONObject dataObject = com.alibaba.fastjson.JSONObject.parseObject(t);
		Error error = JSONObject.parseObject(dataObject.getString("datas"),
				Error.class);
		// A non-null error in datas is shown as a toast and nothing is listed.
		if (error.getError() == null) {
			GoodsData result = com.alibaba.fastjson.JSONObject.parseObject(t,
					GoodsData.class);
			if (result.getCode().equals("200")) {
				if (mAdapter == null) {
					mAdapter = new GoodsAdapter(SearchActivity.this, result
							.getDatas().getGoods_list(), cart_num);
					mListView.setAdapter(mAdapter);
					if (result.getDatas().getGoods_list().size() > 0) {
						no_data.setVisibility(View.GONE);
						gif_layout.setVisibility(View.GONE);
						gifview.setVisibility(View.GONE);
					} else {
						no_data.setVisibility(View.VISIBLE);
						gif_layout.setVisibility(View.VISIBLE);
						gifview.setVisibility(View.GONE);
					}
				} else {
					mAdapter.addItem(result.getDatas().getGoods_list());
				}
				mListView.intItemOffsetY();
				// Half the batch size, rounded up: 7 goods give 3 + 1 = 4, and 8 give 4.
				mListView
						.setResultSize(result.getDatas().getGoods_list().size() / 2
								+ (result.getDatas().getGoods_list().size() % 2));
			}
		} else {
			Toast.makeText(SearchActivity.this, error.getError(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message) {
		Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		aniDraw.stop();
		gif_layout.setVisibility(View.GONE);
		mListView.onLoadComplete();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cart:
			Intent cart = new Intent(SearchActivity.this, CartActivity.class);
			this.startActivityForResult(cart, 100);
			break;
		case R.id.search:
			// Dropping the adapter makes the next reply build a fresh one and run the empty-result
			// check; setResultSize(10) and page 1 reset the list before the new keyword is sent.
			mAdapter=null;
			mListView.setAdapter(mAdapter);
			mListView.setResultSize(10);
			mCurrentPage=1;
			// The keyword is read when search is pressed; page loads keep it.
			searchkey = keyword.getText().toString();
			sendPost();
			hideSoftInput();
			break;
		case R.id.delete:
			// Clearing the text also hides the delete icon, through the text watcher.
			keyword.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		if (mAdapter != null) {
			// With a page size of 10, 20 listed goods give page 3; a short first page, such as 7
			// goods, gives 1, and no request follows.
			mCurrentPage = mAdapter.getList().size()
					/ Integer.parseInt(Constant.PAGESIZE) + 1;
		}
		// With no adapter yet, a load request fetches page one with the current searchkey.
		if (mAdapter == null || mCurrentPage != 1) {
			sendPost();
		}
	}
}
