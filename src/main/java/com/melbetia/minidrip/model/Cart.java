/*
 * A plain bean for one cart line. Every value except goods_num and selected is a String, so
 * prices, totals and freight must be parsed before any arithmetic. No setter checks or converts
 * its input. No field has a default beyond Java's own: null, 0 or false.
 */
package com.melbetia.minidrip.model;

/**
 * A cart line. "selected" is the screen's own tick (kept when the list reloads); "sum" is
 * the cart count that shoppingCartSum.html answers in shoppingCartList[0].
 */
public class Cart {
    /**
     * Ids are Strings, so matching two lines needs equals rather than ==.
     */
    private String cart_id;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image_url;
    /**
     * The only numeric quantity here, unlike Goods.goods_num, which is a String. It is 0 until
     * set, and a setter accepts zero or negative counts unchanged.
     */
    private int goods_num;
    /**
     * A String like the price, so a line total must be parsed before it is added to others.
     */
    private String goods_sum;
    private String goods_freight;
    private String store_id;
    private String store_name;
    private String sum;
    /**
     * A new object starts false, so every line is unticked until the screen sets it.
     */
    private boolean selected;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(String goods_sum) {
        this.goods_sum = goods_sum;
    }

    public String getGoods_freight() {
        return goods_freight;
    }

    public void setGoods_freight(String goods_freight) {
        this.goods_freight = goods_freight;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
