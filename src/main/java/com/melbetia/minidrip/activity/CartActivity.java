/*
 * Shows the logged-in user's cart with per-item selection, a select-all toggle and a running total
 * of the selected items. The cart reloads in every onResume. Before leaving for a goods page, the
 * goods list or checkout, the current list is saved in previousList, and the reload copies each
 * item's selected state back by goods_id. A loading animation covers the list only while it is
 * empty. Checkout passes the selected items as cart_id|goods_num pairs joined by commas. A "true"
 * result from OrderActivity closes the cart.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.CartAdapter;
import com.melbetia.minidrip.model.Cart;
import com.melbetia.minidrip.model.CartData;
import com.melbetia.minidrip.model.Error;
import com.tool.andbase.http.AjaxParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartActivity extends ActivityBase {

	private ImageView selectAll, gifview;
	private TextView total, no_data;
	/**
	 * This is the sum of goods_sum over the selected items, recalculated from zero on every
	 * calcTotalPrice call.
	 */
	private float total_price;
	private ListView mListview;
	private CartAdapter mAdapter;
	private LinearLayout bottom;
	private RelativeLayout gif_layout;
	/**
	 * This is a snapshot of the adapter's list taken when leaving the screen. Its selected flags
	 * are reapplied to matching goods in the next response.
	 */
	private ArrayList<Cart> previousList;
	private AnimationDrawable aniDraw;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_cart;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendPost();
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		bottom = (LinearLayout) findViewById(R.id.bottom);
		mListview = (ListView) findViewById(R.id.listview);
		selectAll = (ImageView) findViewById(R.id.selectAll);
		total = (TextView) findViewById(R.id.total);
		gifview = (ImageView) findViewById(R.id.gifview);
		gif_layout = (RelativeLayout) findViewById(R.id.gif_layout);
		no_data = (TextView) findViewById(R.id.no_data);
		// The view's background must be an AnimationDrawable for this cast to succeed.
		aniDraw = (AnimationDrawable) gifview.getBackground();
		aniDraw.start();

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(CartActivity.this,
						GoodsInfoActivity.class);
				it.putExtra("goods_id", mAdapter.getList().get(position)
						.getGoods_id());
				previousList = (ArrayList<Cart>) mAdapter.getList();
				startActivity(it);
			}
		});

		// Without a user key, the login screen opens with request 105. onActivityResult closes the
		// cart if the key is still empty afterwards.
		if (getUserKey().equals("")) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 105);
		}
	}

	private void sendPost() {
		AjaxParams params = new AjaxParams();
		params.put("act", "member_cart");
		params.put("op", "cart_list");
		params.put("key", getUserKey());
		get("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestStart() {
		// The animation is shown only when there are no rows yet, so refreshing a non-empty cart
		// keeps its rows visible.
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
		// datas is parsed as an Error first. If it has no message, the whole body is read as
		// CartData, and the list is shown only for code "200".
		Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"),
				Error.class);
		if (error.getError() == null) {
			CartData mData = JSONObject.parseObject(t, CartData.class);
			if (mData.getCode().equals("200")) {
				// Selection is matched by goods_id. For example, if goods 12 was unchecked before
				// leaving, its entry in the new list is unchecked too. Goods not in previousList
				// keep the state the response gave them.
				if (previousList != null) {
					for (int i = 0; i < previousList.size(); i++) {
						for (int j = 0; j < mData.getDatas().getCart_list()
								.size(); j++) {
							if (previousList.get(i).getGoods_id()
									.equals(mData.getDatas().getCart_list().get(j).getGoods_id())) {
								mData.getDatas()
										.getCart_list()
										.get(j)
										.setSelected(
												previousList.get(i).isSelected());
							}
						}
					}
				}
				mAdapter = new CartAdapter(this, mData.getDatas().getCart_list());
				mListview.setAdapter(mAdapter);
				setListViewHeight(mListview);
				// This must follow the adapter swap because calcTotalPrice reads mAdapter's list.
				calcTotalPrice();
				if (mData.getDatas().getCart_list().size() > 0) {
					bottom.setVisibility(View.VISIBLE);
					no_data.setVisibility(View.GONE);
					gif_layout.setVisibility(View.GONE);
					gifview.setVisibility(View.GONE);
				} else {
					bottom.setVisibility(View.GONE);
					no_data.setVisibility(View.VISIBLE);
					gif_layout.setVisibility(View.VISIBLE);
					gifview.setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(CartActivity.this, error.getError(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message) {
		aniDraw.stop();
		gif_layout.setVisibility(View.GONE);
		Toast.makeText(CartActivity.this, "获取数据失败", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Sums goods_sum over the selected items and formats the total with two decimals; for example,
	 * 12.5 and 3 give "15.50". The select-all icon and tag follow whether every item is selected.
	 * An empty list counts as all selected, since both counts are 0.
	 */
	public void calcTotalPrice() {
		total_price = 0f;
		int count = 0;
		ArrayList<Cart> mList = (ArrayList<Cart>) mAdapter.getList();
		for (int i = 0; i < mList.size(); i++) {
			Cart mCart = mList.get(i);
			if (mCart.isSelected()) {
				total_price = total_price
						+ Float.parseFloat(mCart.getGoods_sum());
				count++;
			}
		}
		DecimalFormat df = new DecimalFormat("0.00");
		total.setText(df.format(total_price));
		if (count == mList.size()) {
			selectAll.setImageResource(R.drawable.icon_yes);
			selectAll.setTag("on");
		} else {
			selectAll.setImageResource(R.drawable.icon_no);
			selectAll.setTag("off");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 105:
			if (getUserKey().equals("")) {
				finish();
			}
			break;
		// Request 100 is checkout: OrderActivity returning result "true" closes the cart as well.
		case 100:
			if (data != null && data.hasExtra("result")
					&& data.getStringExtra("result").equals("true")) {
				finish();
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.selectAll:
			// The "on"/"off" tag mirrors the icon and is the state this toggle reads.
			// calcTotalPrice keeps it in step after single-item changes.
			if (selectAll.getTag().toString().equals("off")) {
				selectAll.setImageResource(R.drawable.icon_yes);
				selectAll.setTag("on");
				for (int i = 0; i < mAdapter.getList().size(); i++) {
					mAdapter.getList().get(i).setSelected(true);
				}
			} else if (selectAll.getTag().toString().equals("on")) {
				selectAll.setImageResource(R.drawable.icon_no);
				selectAll.setTag("off");
				for (int i = 0; i < mAdapter.getList().size(); i++) {
					mAdapter.getList().get(i).setSelected(false);
				}
			}
			mAdapter.notifyDataSetChanged();
			calcTotalPrice();
			break;
		case R.id.backToBug:
			Intent it = new Intent(this, GoodsListActivity.class);
			it.putExtra("gc_id", "4");
			previousList = (ArrayList<Cart>) mAdapter.getList();
			startActivity(it);
			break;
		case R.id.account:
			String cart_id = "";
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Each selected item appends "cart_id|goods_num,". For example, cart 3 with
				// quantity 2 and cart 7 with quantity 1 give "3|2,7|1,", and the trailing comma is
				// cut before the string is passed on.
				if (mAdapter.getList().get(i).isSelected()) {
					cart_id += mAdapter.getList().get(i).getCart_id() + "|"
							+ mAdapter.getList().get(i).getGoods_num() + ",";
				}
			}
			if (cart_id.equals("")) {
				Toast.makeText(CartActivity.this, "请选择商品", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent itt = new Intent(this, OrderActivity.class);
				itt.putExtra("cart_id",
						cart_id.substring(0, cart_id.length() - 1));
				previousList = (ArrayList<Cart>) mAdapter.getList();
				startActivityForResult(itt, 100);
			}
			break;
		}
	}

	/**
	 * Refreshes the list height and switches to the empty view once the list has no items. This
	 * method only hides the bottom bar and never shows it again.
	 */
	public void initList() {
		setListViewHeight(mListview);
		if (mAdapter.getList().size() == 0) {
			bottom.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
			gif_layout.setVisibility(View.VISIBLE);
			gifview.setVisibility(View.GONE);
		}
	}

}
