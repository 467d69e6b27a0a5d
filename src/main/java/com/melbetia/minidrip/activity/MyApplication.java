/*
 * Runs when the process starts, before any activity: it fills Util's shared HTTP client, database
 * and bitmap loader, then registers the crash handler.
 */
package com.melbetia.minidrip.activity;

import android.app.Application;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.util.CrashHandler;
import com.melbetia.minidrip.util.Util;
import com.tool.andbase.ZeroBitmap;
import com.tool.andbase.ZeroDB;
import com.tool.andbase.ZeroHttp;

// 程序入口
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Util.http = new ZeroHttp();
		// 60 * 1000 is 60,000 ms.
		Util.http.configTimeout(60 * 1000);
		Util.db = ZeroDB.create(getApplicationContext());
		Util.bitmap = ZeroBitmap.create(getApplicationContext());
		// The same default image is shown while a picture loads and after a load fails.
		Util.bitmap.configLoadfailImage(R.drawable.default_img);
		Util.bitmap.configLoadingImage(R.drawable.default_img);
		Util.bitmap.configBitmapLoadThreadSize(100);
		Util.bitmap.configMemoryCachePercent(0.3f);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}
}
