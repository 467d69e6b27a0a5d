/*
 * Shows the store's promotion goods in a list, one page per request. onLoading binds the views and
 * sends the first request. The base class's request callbacks then drive a loading animation, an
 * empty-state message and the GoodsAdapter. The adapter is built from the first reply and appended
 * to for later pages. onLoad works out the next page from how many goods are loaded.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.GoodsData;
import com.melbetia.minidrip.util.Constant;
import com.tool.andbase.http.AjaxParams;

public class SalesActivity extends ActivityBase {
	private ListView mListView;
	private ImageView gifview;
	private AnimationDrawable aniDraw;
	private RelativeLayout gif_layout;
	private TextView no_data,cart_num;
	private GoodsAdapter mAdapter;
	private int mCurrentPage=1;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_sales;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// cart_num is bound in onLoading, so the null check covers a resume before that; after
		// that, the badge is refreshed on each return, such as from the cart screen.
		if(cart_num!=null){
			initCartNum(cart_num);
		}
	}
	@Override
	protected void onLoading(Bundle savedInstanceState) {
		goodsImg=(ImageView) findViewById(R.id.goodsImg);
		cart=(ImageView) findViewById(R.id.cart);
		gifview=(ImageView) findViewById(R.id.gifview);
		gif_layout=(RelativeLayout) findViewById(R.id.gif_layout);
		no_data=(TextView) findViewById(R.id.no_data);
		mListView=(ListView) findViewById(R.id.listview);
		cart_num=(TextView) findViewById(R.id.cart_num);
		aniDraw = (AnimationDrawable) gifview.getBackground();
		sendPost();
	}
	private void sendPost(){
		AjaxParams params = new AjaxParams();
		params.put("act", "goods");
		params.put("op", "get_promotion_goods");
		params.put("store_id", getStoreId());
		params.put("curpage", "" + mCurrentPage);
		get("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestStart(){
		// The animation covers the screen only on the first load, while no goods are shown; later
		// pages load behind the list.
		if(mAdapter==null||mAdapter.getList().size()==0){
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
		JSONObject dataObject=com.alibaba.fastjson.JSONObject.parseObject(t);
		// The datas field is read first as an Error; only when it has no error text is the whole
		// body parsed as GoodsData.
		Error error=JSONObject.parseObject(dataObject.getString("datas"), Error.class);
		if(error.getError()==null){
			GoodsData result=com.alibaba.fastjson.JSONObject.parseObject(t, GoodsData.class);
			if(result.getCode().equals("200")){
				if(mAdapter==null){
					mAdapter=new GoodsAdapter(SalesActivity.this, result.getDatas().getGoods_list(),cart_num);
					mListView.setAdapter(mAdapter);
					if(result.getDatas().getGoods_list().size()>0){
						no_data.setVisibility(View.GONE);
						gif_layout.setVisibility(View.GONE);
						gifview.setVisibility(View.GONE);
					}else{
						// An empty first page keeps gif_layout shown, with the no-data text
						// visible and the animation view hidden.
						no_data.setVisibility(View.VISIBLE);
						gif_layout.setVisibility(View.VISIBLE);
						gifview.setVisibility(View.GONE);
					}
				}else{
					mAdapter.addItem(result.getDatas().getGoods_list());
				}
			}
		}else {
			Toast.makeText(SalesActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message){
		Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
		aniDraw.stop();
		gif_layout.setVisibility(View.GONE);
	}
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.cart:
			Intent cart=new Intent(SalesActivity.this,CartActivity.class);
			this.startActivityForResult(cart, 100);
			break;
		case R.id.search:
			Intent search=new Intent(SalesActivity.this,SearchActivity.class);
			startActivity(search);
			break;
		default:
			break;
		}
	}
	public void onLoad(){
		if(mAdapter!=null){
			// Integer division gives the next page: with a page size of 10, 20 loaded goods give
			// page 3, while 7 give page 1.
			mCurrentPage=mAdapter.getList().size()/Integer.parseInt(Constant.PAGESIZE)+1;
		}
		// Page 1 with goods already loaded means the first page came back short, so no further
		// request is sent.
		if(mAdapter==null||mCurrentPage!=1){
			sendPost();
		}
	}
}
