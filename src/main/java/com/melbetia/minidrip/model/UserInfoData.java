/*
 * Result wrapper carrying buyer data: a result flag and error message stored as strings, a shared
 * parameter string, and a nested UserInfo object. The dealResult and errorMsg names match the keys
 * UploadTask writes into its fallback error text.
 */
package com.melbetia.minidrip.model;

public class UserInfoData {
	/**
	 * 返回结果
	 */
	private String dealResult;
	/**
	 * 错误信息
	 */
	private String errorMsg;
	/**
	 * 通用参数
	 */
	private String buyerInfoParam;
	/**
	 * 用户信息
	 */
	private UserInfo buyerInfo;
	
	public String getDealResult() {
		return dealResult;
	}
	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
	public String getBuyerInfoParam() {
		return buyerInfoParam;
	}
	public void setBuyerInfoParam(String buyerInfoParam) {
		this.buyerInfoParam = buyerInfoParam;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public UserInfo getBuyerInfo() {
		return buyerInfo;
	}
	public void setBuyerInfo(UserInfo buyerInfo) {
		this.buyerInfo = buyerInfo;
	}
	
}
