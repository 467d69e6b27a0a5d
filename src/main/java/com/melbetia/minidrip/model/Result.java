/*
 * Carries only a dealResult status string, which stays null until set.
 */
package com.melbetia.minidrip.model;

public class Result {
	private String dealResult;

	public String getDealResult() {
		return dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
}
