/*
 * Holds whichever of the two reply shapes arrived, and the fields of the other shape keep their
 * defaults. For a count reply, code and datas stay null. For a list reply, shoppingCartList stays
 * an empty list rather than null, unless a setter replaces it.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

/**
 * Either reply shape: member_cart/cart_list {code, datas: {cart_list}} or shoppingCartSum.html
 * {dealResult, shoppingCartList: [{sum}]}.
 */
public class CartData {
    private String code;
    private CartList datas;
    private String dealResult;
    /**
     * Starts empty, so a reply without this key leaves a list of size zero, and reading element 0
     * needs a size check first.
     */
    private ArrayList<Cart> shoppingCartList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CartList getDatas() {
        return datas;
    }

    public void setDatas(CartList datas) {
        this.datas = datas;
    }

    public String getDealResult() {
        return dealResult;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public ArrayList<Cart> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(ArrayList<Cart> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }
}
