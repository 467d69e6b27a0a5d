/*
 * One order: identifiers, the store name, a state description and money amounts, all kept as
 * Strings. It also holds an OrderCommon object and the ordered goods as Goods items, whose
 * goods_num is a String as well.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class Order {
    /**
     * order_id and order_sn are separate Strings, and nothing in this class links one to the
     * other.
     */
    private String order_id;
    private String order_sn;
    private String store_name;
    private String state_desc;
    /**
     * Both amounts are Strings, so any sum of shipping_fee and order_amount needs parsing first.
     */
    private String shipping_fee;
    private String order_amount;
    /**
     * Stays null until set, because no default object is created for it.
     */
    private OrderCommon extend_order_common;
    /**
     * Starts empty, so an order with no goods lines iterates zero times instead of failing.
     */
    private ArrayList<Goods> extend_order_goods = new ArrayList<>();

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public OrderCommon getExtend_order_common() {
        return extend_order_common;
    }

    public void setExtend_order_common(OrderCommon extend_order_common) {
        this.extend_order_common = extend_order_common;
    }

    public ArrayList<Goods> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(ArrayList<Goods> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }
}
