/*
 * Lists the user's saved addresses and opens AddAddressActivity, either to edit a tapped entry or
 * to add a new one. The list is fetched again in every onResume through the base class post, whose
 * results arrive in onRequestSuccess or onRequestFailure. Coming back from the form therefore
 * shows the result of the save.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.AddressAdapter;
import com.melbetia.minidrip.model.Address;
import com.melbetia.minidrip.model.Error;
import com.tool.andbase.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends ActivityBase {

	private ListView mListView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(AddressActivity.this,
						AddAddressActivity.class);
				// The tapped Address is sent as the "data" extra, which is what puts
				// AddAddressActivity into edit mode.
				it.putExtra("data", ((AddressAdapter) mListView.getAdapter())
						.getItem(position));
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendPost();
	}

	public void sendPost() {
		AjaxParams params = new AjaxParams();
		params.put("act", "member_address");
		params.put("op", "address_list");
		params.put("key", getUserKey());
		post("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestSuccess(String t) {
		JSONObject data = JSONObject.parseObject(t);
		Error error = null;
		// A datas value that is not an array is first tried as an Error. Only a non-null error
		// message stops the list from being built.
		if (!data.getString("datas").startsWith("[")) {
			error = JSONObject.parseObject(data.getString("datas"), Error.class);
		}
		// With no error, datas must be an object holding address_list, which becomes the adapter's
		// rows.
		if (error != null && error.getError() != null) {
			Toast.makeText(AddressActivity.this, error.getError(),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject datas = JSONObject.parseObject(data.getString("datas"));
			List<Address> list = JSONObject.parseArray(
					datas.getString("address_list"), Address.class);
			AddressAdapter mAdapter = new AddressAdapter(this,
					(ArrayList<Address>) list);
			mListView.setAdapter(mAdapter);
			setListViewHeight(mListView);
		}
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String message) {
		Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Starting the form with no extra leaves address null there, so it opens in add mode.
		case R.id.add:
			Intent it = new Intent(this, AddAddressActivity.class);
			startActivity(it);
			break;
		}
	}

}
