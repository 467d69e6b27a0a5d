/*
 * Opens a web view with JavaScript enabled on the map page for the store id given in the intent
 * extra, and closes when the back view is tapped.
 */
package com.melbetia.minidrip.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.melbetia.minidrip.R;

// A store's place on the shop's map page, opened with the extra store_id.
public class MapActivity extends ActivityBase {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_map;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://shop.example/mobile/index.php?act=store&op=store_map&store_id="
				+ getIntent().getStringExtra("store_id"));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
