/*
 * Holds a single order_message string with its getter and setter.
 */
package com.melbetia.minidrip.model;

public class OrderCommon {
    private String order_message;

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }
}
