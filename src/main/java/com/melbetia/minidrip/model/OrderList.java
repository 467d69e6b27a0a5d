/*
 * Groups Order entries in order_list together with the group's add_time and live_store_tel
 * strings. OrderFragment parses each element of order_group_list into one of these.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class OrderList {
    private String add_time;
    private String live_store_tel;
    /**
     * Starts empty, so a group created without orders still returns a list.
     */
    private ArrayList<Order> order_list = new ArrayList<>();

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public ArrayList<Order> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(ArrayList<Order> order_list) {
        this.order_list = order_list;
    }

    public String getLive_store_tel() {
        return live_store_tel;
    }

    public void setLive_store_tel(String live_store_tel) {
        this.live_store_tel = live_store_tel;
    }
}
