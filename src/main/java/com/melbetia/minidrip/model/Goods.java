/*
 * A plain bean for one product, used for lists, details, recommendations and order lines. Every
 * field, numbers and flags included, is a String. Prices, stock and counts therefore need parsing,
 * and flags need string comparison, before use. Nothing here validates or converts a value.
 */
package com.melbetia.minidrip.model;

public class Goods {
    /**
     * The id is a String, so comparing two ids must use equals, not ==.
     */
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    /**
     * goods_price, goods_marketprice, goods_pro_price and promotion_price are separate strings;
     * nothing here picks one of them as the price to show.
     */
    private String goods_price;
    private String goods_marketprice;
    private String goods_pro_price;
    /**
     * Stock is text too, so a check such as "is any left" parses it first, and a null here would
     * make that parse fail.
     */
    private String goods_storage;
    private String goods_image_url;
    /**
     * group_flag and xianshi_flag are Strings, not booleans, so a test of them is a string
     * comparison against whatever values the reply uses.
     */
    private String group_flag;
    private String xianshi_flag;
    private String promotion_type;
    private String promotion_price;
    /**
     * Unlike the int Cart.goods_num, this count is a String, so code that moves counts between the
     * two types must convert them.
     */
    private String goods_num;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_pro_price() {
        return goods_pro_price;
    }

    public void setGoods_pro_price(String goods_pro_price) {
        this.goods_pro_price = goods_pro_price;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGroup_flag() {
        return group_flag;
    }

    public void setGroup_flag(String group_flag) {
        this.group_flag = group_flag;
    }

    public String getXianshi_flag() {
        return xianshi_flag;
    }

    public void setXianshi_flag(String xianshi_flag) {
        this.xianshi_flag = xianshi_flag;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
