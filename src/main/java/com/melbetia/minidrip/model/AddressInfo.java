/*
 * A province name together with its cities. The city list starts empty, so reading it without a
 * set gives an empty list rather than null.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class AddressInfo {
    private String province_name;
    private ArrayList<City> city = new ArrayList<>();

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public ArrayList<City> getCity() {
        return city;
    }

    public void setCity(ArrayList<City> city) {
        this.city = city;
    }
}
