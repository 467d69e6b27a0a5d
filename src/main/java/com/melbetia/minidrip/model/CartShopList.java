/*
 * Groups the cart lines of one store with the store's name, a goods total kept as a String, and a
 * Fee info object.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class CartShopList {
    private String store_name;
    private String store_goods_total;
    private Fee info;
    /**
     * Starts empty rather than null, so goods_list can be iterated before any setter runs.
     * setGoods_list can still put null back.
     */
    private ArrayList<Cart> goods_list = new ArrayList<>();

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_goods_total() {
        return store_goods_total;
    }

    public void setStore_goods_total(String store_goods_total) {
        this.store_goods_total = store_goods_total;
    }

    public Fee getInfo() {
        return info;
    }

    public void setInfo(Fee info) {
        this.info = info;
    }

    public ArrayList<Cart> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<Cart> goods_list) {
        this.goods_list = goods_list;
    }
}
