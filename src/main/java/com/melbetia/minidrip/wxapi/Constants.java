/*
 * Holds the WeChat app id used by AppRegister, plus a merchant number and an API key.
 */
package com.melbetia.minidrip.wxapi;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";//填应用自己在微信开放开发者平台申请的唯一标识
	
	public static final String MCH_ID="YOUR_MCH_ID"; //微信的商户号
	
	public static final String API_KEY = "YOUR_API_KEY"; // 商家密钥
}
