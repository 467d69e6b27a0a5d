/*
 * A location fix is taken from the last known GPS position, then the last known network position.
 * If neither exists, one network update is awaited. The fix goes to loadStores, whose answer
 * arrives through the base class hooks: those show and dismiss the progress dialog, keep the
 * reported province and fill the list. A tap saves the chosen store and that province in the
 * shared preferences before the home screen opens.
 */
package com.melbetia.minidrip.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.adapter.LocationAdapter;
import com.melbetia.minidrip.model.Shop;
import com.tool.andbase.http.AjaxParams;

import java.util.List;

/**
 * The stores near the device, nearest first. A tap makes the store the current one, keeps the
 * province the point lies in, and opens the home screen.
 */
public class LocationActivity extends ActivityBase {
	private ListView listview;
	private TextView no_data;
	/**
	 * Filled from the server's answer; the list is empty before it arrives, so no tap can save the
	 * empty default.
	 */
	private String province = "";
	private LocationManager manager;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Unregistering on the first fix means a single store request is made even if more
			// updates were queued.
			manager.removeUpdates(this);
			loadStores(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_location;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		listview = (ListView) findViewById(R.id.listview);
		no_data = (TextView) findViewById(R.id.no_data);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Shop shop = (Shop) parent.getItemAtPosition(position);
				// Both values are written before MainActivity starts, so it reads the new store;
				// finish takes this screen off the back stack.
				saveStoreId(shop.getStore_id());
				saveLocation(province);
				startActivity(new Intent(LocationActivity.this, MainActivity.class));
				finish();
			}
		});
		manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			loadStores(location);
		} else {
			// Zero time and distance ask for the first update as soon as the network provider has
			// one.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
		}
	}

	private void loadStores(Location location) {
		AjaxParams params = new AjaxParams();
		params.put("act", "store");
		params.put("op", "nearby");
		params.put("lat", String.valueOf(location.getLatitude()));
		params.put("lng", String.valueOf(location.getLongitude()));
		get("http://shop.example/mobile/index.php", params);
	}

	@Override
	protected void onRequestStart() {
		showProgressDialog();
	}

	@Override
	protected void onRequestSuccess(String t) {
		dissmissProgressDialog();
		// Expects a "datas" object holding "province" and a "store_list" array of Shop fields.
		JSONObject datas = JSONObject.parseObject(t).getJSONObject("datas");
		province = datas.getString("province");
		List<Shop> list = JSONObject.parseArray(datas.getString("store_list"), Shop.class);
		listview.setAdapter(new LocationAdapter(this, list));
		// The no-data text appears only for an empty store list.
		no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		dissmissProgressDialog();
		// On failure the dialog closes and a short toast appears; the list keeps what it showed
		// before.
		Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
	}
}
