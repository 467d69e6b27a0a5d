/*
 * Displays the detail page for the goods_id intent extra. onLoading binds the views, passes the id
 * to saveFoot, and calls sendPost, which requests goods_detail through the base class get. The
 * result arrives in onRequestSuccess or onRequestFailure. A successful response fills the name,
 * slogan and price texts, shows the main image in the ViewPager and lists recommended goods in a
 * ListView sized by setListViewHeight. The loaded Goods is kept in the goods field, which the add
 * button needs before it runs the animation and posts cart_add_mobile. onResume refreshes the cart
 * count whenever cart_num is bound.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.AdvAdapter;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.model.GoodsInfoData;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;

public class GoodsInfoActivity extends ActivityBase {
	private ScrollView scrollview;
	//滑动广告
	private ViewPager viewpager;
	//购物车数量 
	private TextView cart_num;
	//商品标题
	private TextView name;
	//商品名字
	private TextView goodsName;
	//商品广告语
	private TextView goodsTxt;
	//商品价格
	private TextView goodsPrice;
	private TextView goodsPrice1;
	//商品原价
	private TextView goodsPrice2;
	private TextView num;
	private TextView total;
	private TextView flag;
	private ListView listview;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_goodsinfo;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// cart_num stays null until onLoading binds it, and this check skips the refresh in that
		// case.
		if(cart_num != null){
			initCartNum(cart_num);
		}
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		goodsImg = (ImageView)findViewById(R.id.goodsImg);
		cart = (ImageView)findViewById(R.id.cart);
		scrollview = (ScrollView)findViewById(R.id.scrollview);
		name = (TextView)findViewById(R.id.name);
		goodsName = (TextView)findViewById(R.id.goodsName);
		cart_num = (TextView)findViewById(R.id.cart_num);
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		num = (TextView)findViewById(R.id.num);
		total = (TextView)findViewById(R.id.total);
		goodsTxt = (TextView)findViewById(R.id.goodsTxt);
		goodsPrice = (TextView)findViewById(R.id.goodsPrice);
		goodsPrice1 = (TextView)findViewById(R.id.goodsPrice1);
		goodsPrice2 = (TextView)findViewById(R.id.goodsPrice2);
		flag = (TextView)findViewById(R.id.flag);
		listview = (ListView)findViewById(R.id.listview);
		saveFoot(getIntent().getStringExtra("goods_id"));
		sendPost();
	}

	private void sendPost(){
		AjaxParams params = new AjaxParams();
		params.put("act", "goods");
		params.put("op", "goods_detail");
		params.put("ukey", getUserKey());
		params.put("goods_id", getIntent().getStringExtra("goods_id"));
		get("http://shop.example/mobile/index.php", params);
	}
	
	private Goods goods;
	@Override
	protected void onRequestSuccess(String t) {
		// The datas field is first read as an Error. A non-null error message is shown as a toast.
		// Otherwise the whole body is parsed as GoodsInfoData.
		Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"), Error.class);
		if(error.getError() == null){
			GoodsInfoData result = JSONObject.parseObject(t, GoodsInfoData.class);
			if(result.getCode().equals("200")){//数据获取成功
				goods = result.getDatas().getGoods_info();
				if(goods != null){
					name.setText(goods.getGoods_name());
					goodsName.setText(goods.getGoods_name());
					goodsTxt.setText(goods.getGoods_jingle());
					// Storage is parsed as a float. Zero or less shows the sold-out text and hides
					// goodsPrice1, and a non-numeric value throws NumberFormatException.
					if(Float.parseFloat(goods.getGoods_storage()) > 0){
						// Only the xianshi and groupbuy promotion types show promotion_price, the
						// struck-through market price and a flag label. Any other type, or none,
						// shows goods_price.
						if(goods.getPromotion_type() != null && (goods.getPromotion_type().equals("xianshi") || goods.getPromotion_type().equals("groupbuy"))){
							goodsPrice.setText(goods.getPromotion_price());
							goodsPrice2.setVisibility(View.VISIBLE);
							goodsPrice2.setText(getResources().getString(R.string.price, goods.getGoods_marketprice()));
							goodsPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							flag.setVisibility(View.VISIBLE);
							if(goods.getPromotion_type().equals("xianshi")){
								flag.setText("限时折扣");
							}else if(goods.getPromotion_type().equals("groupbuy")){
								flag.setText("抢购");
							}
						}else{
							goodsPrice.setText(goods.getGoods_price());
						}
					}else{
						goodsPrice.setText("已售罄");
						goodsPrice1.setVisibility(View.GONE);
					}
					num.setText("1");
					total.setText("1");
					// The pager gets a one-item list holding only the main image, and the add
					// button later reads that image back as item 0.
					ArrayList<String> list = new ArrayList<String>();
					list.add(result.getDatas().getGoods_image());
					AdvAdapter adapter = new AdvAdapter(GoodsInfoActivity.this, list, false);
					viewpager.setAdapter(adapter);
					GoodsAdapter goodsAdapter = new GoodsAdapter(GoodsInfoActivity.this, result.getDatas().getGoods_commend_list(), cart_num);
					listview.setAdapter(goodsAdapter);
					// setListViewHeight is called after the adapter is attached, so the rows it
					// measures are already there.
					setListViewHeight(listview);
					scrollview.smoothScrollTo(0, 20);
				}
			}
		}else{
			Toast.makeText(GoodsInfoActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message) {
		Toast.makeText(GoodsInfoActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add:
			if(goods != null){
				int[] location = new int[2];
				// The screen position and size of the first pager page are the start point of the
				// buy animation. The animation runs only when a user key is present.
				viewpager.getChildAt(0).getLocationOnScreen(location);
				if(!getUserKey().equals("")){
					initBuyAnimation(location[0], location[1], viewpager.getChildAt(0).getWidth(), viewpager.getChildAt(0).getHeight(), ((AdvAdapter)viewpager.getAdapter()).getList().get(0));					
				}
				addToCart(goods);
			}
			break;
		case R.id.cart:
			intent = new Intent(this, CartActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void addToCart(Goods goods) {
		// An empty user key means nobody is logged in, so the login screen opens and no request is
		// sent.
		if(getUserKey().equals("")){
			Intent intent = new Intent(GoodsInfoActivity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		ZeroHttp http = new ZeroHttp();
		AjaxParams params = new AjaxParams();
		params.put("act", "member_cart");
		params.put("op", "cart_add_mobile");
		params.put("quantity", "1");
		params.put("goods_id", goods.getGoods_id());
		params.put("key", getUserKey());
		http.post("http://shop.example/mobile/index.php", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"), Error.class);
				if(error.getError() == null){
					// The badge goes up by one unless it already reads 99+, so 5 becomes 6. Any
					// other non-numeric text throws NumberFormatException.
					if(cart_num != null && !cart_num.getText().toString().equals("99+")){
						cart_num.setText(String.valueOf(Integer.parseInt(cart_num.getText().toString()) + 1));
					}
				}else{
					Toast.makeText(GoodsInfoActivity.this, error.getError(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(GoodsInfoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}			
			
		});
	}
}
