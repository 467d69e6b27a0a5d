/*
 * Wraps the goods array of a list reply. The list starts empty, so readers can iterate it before
 * anything is set.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class GoodsList {
    private ArrayList<Goods> goods_list = new ArrayList<>();

    public ArrayList<Goods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<Goods> goods_list) {
        this.goods_list = goods_list;
    }
}
