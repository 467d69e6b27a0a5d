/*
 * Holds a single start_fee value, kept as a string.
 */
package com.melbetia.minidrip.model;

public class Fee {
    private String start_fee;

    public String getStart_fee() {
        return start_fee;
    }

    public void setStart_fee(String start_fee) {
        this.start_fee = start_fee;
    }
}
