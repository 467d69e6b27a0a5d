/*
 * Pairs a dealResult status string with one GoodsDetail. Both are null until set, and nothing ties
 * the detail to the status.
 */
package com.melbetia.minidrip.model;

public class GoodsDetailData {
	private String dealResult;
	private GoodsDetail goodsDetail;

	public String getDealResult() {
		return dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}

	public GoodsDetail getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(GoodsDetail goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
}
