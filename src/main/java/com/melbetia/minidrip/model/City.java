/*
 * Holds a city's name and its list of areas. The areas reuse the Province type, so a city's
 * children are read with getArea_id and getArea_name.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

/**
 * One city of an AddressInfo province; its areas are area_id/area_name nodes, the same
 * shape as Province.
 */
public class City {
    private String city_name;
    /**
     * Starts as an empty list, so a city without areas gives zero children rather than null.
     */
    private ArrayList<Province> area = new ArrayList<>();

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public ArrayList<Province> getArea() {
        return area;
    }

    public void setArea(ArrayList<Province> area) {
        this.area = area;
    }
}
