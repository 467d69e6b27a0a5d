/*
 * Shows the goods the user viewed before. init splits the comma-separated id string from getFoot
 * and adds a placeholder Goods for each non-empty id. It also sends one goods_detail request per
 * id. The adapter is built from the placeholders once the loop has sent every request. Each
 * successful response gives the full Goods, with its image URL attached, to mAdapter.setData and
 * refreshes the list. An error response removes that id through clearFoot and runs init again,
 * which rebuilds the list and requests every remaining id again.
 */
package com.melbetia.minidrip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.GoodsAdapter;
import com.melbetia.minidrip.model.Error;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.model.GoodsInfoData;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;

public class FootActivity extends ActivityBase {

	private ListView mListView;
	private TextView no_data;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_foot;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		no_data = (TextView)findViewById(R.id.no_data);
		mListView = (ListView)findViewById(R.id.listview);
		init();
	}
	
	private GoodsAdapter mAdapter;
	private void init(){
		ArrayList<Goods> list = new ArrayList<>();
		// Empty entries are skipped, so a string like "12,,34" or one with a trailing comma yields
		// only two placeholders and two requests.
		String[] foot = getFoot().split(",");
		for(int i = 0; i < foot.length; i++){
			Goods goods = new Goods();
			goods.setGoods_price("");
			goods.setGoods_id(foot[i]);
			if(!foot[i].equals("")){
				// A final copy of the id is kept so the callback can pass the right id to
				// clearFoot.
				final String id = foot[i];
				list.add(goods);
				ZeroHttp http = new ZeroHttp();
				AjaxParams params = new AjaxParams();
				params.put("act", "goods");
				params.put("op", "goods_detail");
				params.put("ukey", getUserKey());
				params.put("goods_id", foot[i]);
				
				http.get("http://shop.example/mobile/index.php", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {				
						Error error = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"), Error.class);
						if(error.getError() == null){
							GoodsInfoData result = JSONObject.parseObject(t, GoodsInfoData.class);
							if(result.getCode().equals("200")){//数据获取成功
								Goods goods = result.getDatas().getGoods_info();
								if(goods != null){
									goods.setGoods_image_url(result.getDatas().getGoods_image());
									mAdapter.setData(goods);
									mAdapter.notifyDataSetChanged();
								}
							}
						}else{
							// The goods no longer exists: drop it from the history and rebuild the list
							clearFoot(id);
							init();
						}
					}			
				});
			}
		}
		mAdapter = new GoodsAdapter(FootActivity.this, list, null);
		mListView.setAdapter(mAdapter);
		// The empty-state view is only made visible here and is never hidden again.
		if(list.size() == 0){
			no_data.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
