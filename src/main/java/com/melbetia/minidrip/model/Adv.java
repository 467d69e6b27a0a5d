package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class Adv {
    private String store_name;
    private String store_state;
    private String own_state;
    private ArrayList<String> store_slide = new ArrayList<>();

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_state() {
        return store_state;
    }

    public void setStore_state(String store_state) {
        this.store_state = store_state;
    }

    public String getOwn_state() {
        return own_state;
    }

    public void setOwn_state(String own_state) {
        this.own_state = own_state;
    }

    public ArrayList<String> getStore_slide() {
        return store_slide;
    }

    public void setStore_slide(ArrayList<String> store_slide) {
        this.store_slide = store_slide;
    }
}
