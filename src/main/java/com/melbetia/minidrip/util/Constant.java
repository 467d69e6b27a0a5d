/*
 * Shared static settings for update checks, local package storage, the database name, the service
 * endpoint, the image size suffix and the page size.
 */
package com.melbetia.minidrip.util;

import android.annotation.SuppressLint;

public class Constant {
	
	public static final String VERSION_URL="http://download.vendor.example:8089/android_version_code.txt";
	public static final String APK_DOWNLOAD_URL="http://download.vendor.example:8089/app.apk";
	/**
	 * The SdCardPath lint warning is suppressed because this storage path is hard-coded.
	 */
	@SuppressLint("SdCardPath") public static final String PACKAGE_FOLDER = "/sdcard/minidrip/package";
	public static final String DATABASE_NAME = "minidrip";
	
	public static final String SERVICE_URL = "http://shop.vendor.example/mobile/index.php";
	
	public static final String PNG_SIZE = "=200x200.png";
	
	/**
	 * The page size is kept as a string, not a number.
	 */
	public static final String PAGESIZE = "20";
}
