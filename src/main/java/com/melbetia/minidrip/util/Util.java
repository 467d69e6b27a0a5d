/*
 * Static holders for the shared http, db and bitmap objects, which stay null until assigned. Also
 * stateless helpers for connectivity, screen width, dip conversion and decoding an image from a
 * content Uri.
 */
package com.melbetia.minidrip.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tool.andbase.ZeroBitmap;
import com.tool.andbase.ZeroDB;
import com.tool.andbase.ZeroHttp;

import java.io.InputStream;

// The shared http, db and bitmap objects that MyApplication sets, and small device helpers.
public class Util {
	public static ZeroHttp http;
	public static ZeroDB db;
	public static ZeroBitmap bitmap;

	/**
	 * Returns false when the connectivity service is missing or no network is active. Returns true
	 * only if the active network reports it is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. 10dp at density 1.5 gives
		// 15.5, which becomes 15. At density 2.75 it gives 27.5 + 0.5 = 28.
		return (int) (dipValue * scale + 0.5f);
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		// Any exception while opening or decoding gives null. decodeStream also returns null for
		// data it cannot read.
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally, so the stream is released even when decoding throws.
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
