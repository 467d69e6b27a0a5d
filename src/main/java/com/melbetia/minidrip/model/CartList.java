/*
 * Wraps a list of Cart entries under cart_list, which starts empty rather than null.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class CartList {
    private ArrayList<Cart> cart_list = new ArrayList<>();

    public ArrayList<Cart> getCart_list() {
        return cart_list;
    }

    public void setCart_list(ArrayList<Cart> cart_list) {
        this.cart_list = cart_list;
    }
}
