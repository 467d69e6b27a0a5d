/*
 * A saved address: its id, the receiver's name and phone, the area and city ids, the area text and
 * the street line, all held as strings with plain getters and setters. Being Serializable, it can
 * travel in an intent extra or bundle between screens.
 */
package com.melbetia.minidrip.model;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the fields keep compatible types.
     */
    private static final long serialVersionUID = 1L;
    private String address_id;
    private String true_name;
    private String tel_phone;
    private String area_id;
    private String city_id;
    private String area_info;
    private String address;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
