/*
 * Declares distinct integer request codes for image, camera, resize and install requests.
 */
package com.melbetia.minidrip.util;

public class StringUtil {

	public static final int IMAGE_REQUEST_CODE = 0;
	public static final int CAMERA_REQUEST_CODE = 1;
	public static final int RESIZE_REQUEST_CODE = 2;
	public static final int INSTALLREQUESTCODE = 99;
}
