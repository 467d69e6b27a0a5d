/*
 * Plain bean for one product's details: every field is a String, including stock, price and
 * validity date, so callers parse numbers or dates themselves. Each getter returns its field as
 * set, except the picture path, which is rewritten on read.
 */
package com.melbetia.minidrip.model;

public class GoodsDetail {
	
	/**
	 * 商品库存
	 */
	private String saleQnty;
	/**
	 * 商品名称
	 */
	private String itemName;
	/**
	 * 商品编码
	 */
	private String itemNo;
	/**
	 * 商品规格
	 */
	private String itemSize;
	/**
	 * 商品图片路径
	 */
	private String picUrl;
	/**
	 * 产地
	 */
	private String productArea;
	/**
	 * 价格
	 */
	private String salePrice;
	/**
	 * 供应商地址
	 */
	private String supAddr;
	/**
	 * 供应商名称
	 */
	private String supName;
	/**
	 * 计量单位
	 */
	private String unitNo;
	/**
	 * 商品有效日期
	 */
	private String validDay;
	/**
	 * 介绍
	 */
	private String introduce;
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemNo() {
		return itemNo;
	}
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}
	public String getItemSize() {
		return itemSize;
	}
	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}
	/**
	 * The stored path is never changed; each read replaces every backslash with two forward
	 * slashes, so "img\a.jpg" comes back as "img//a.jpg". A null path is returned as null rather
	 * than throwing.
	 */
	public String getPicUrl() {
		return picUrl==null ? picUrl : picUrl.replace("\\", "//");
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getProductArea() {
		return productArea;
	}
	public void setProductArea(String productArea) {
		this.productArea = productArea;
	}
	/**
	 * Price is also text; no rounding or currency handling happens here.
	 */
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	/**
	 * Stock is kept as text, so an empty or non-numeric value passes through unchecked.
	 */
	public String getSaleQnty() {
		return saleQnty;
	}
	public void setSaleQnty(String saleQnty) {
		this.saleQnty = saleQnty;
	}
	public String getSupAddr() {
		return supAddr;
	}
	public void setSupAddr(String supAddr) {
		this.supAddr = supAddr;
	}
	public String getSupName() {
		return supName;
	}
	public void setSupName(String supName) {
		this.supName = supName;
	}
	public String getUnitNo() {
		return unitNo;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	public String getValidDay() {
		return validDay;
	}
	public void setValidDay(String validDay) {
		this.validDay = validDay;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	
}
