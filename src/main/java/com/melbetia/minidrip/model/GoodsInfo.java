/*
 * Holds one product's details: the product itself as a Goods, a single image string, and
 * recommended products of the same Goods type.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class GoodsInfo {
    private Goods goods_info;
    private String goods_image;
    /**
     * Starts empty, so a product with no recommendations gives an empty list rather than null,
     * unless setGoods_commend_list(null) is called.
     */
    private ArrayList<Goods> goods_commend_list = new ArrayList<>();

    public Goods getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(Goods goods_info) {
        this.goods_info = goods_info;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public ArrayList<Goods> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(ArrayList<Goods> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }
}
