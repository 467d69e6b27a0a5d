/*
 * One store as listed: id, name, two states, address, phone, avatar URL and distance. All are
 * Strings and taken without checks.
 */
package com.melbetia.minidrip.model;

public class Shop {
    private String store_id;
    private String store_name;
    /**
     * store_state and own_state are Strings, so any test of a store's state is a string
     * comparison.
     */
    private String store_state;
    private String own_state;
    private String live_store_address;
    private String live_store_tel;
    /**
     * The URL is kept as given, and nothing here resolves or checks it.
     */
    private String store_avatar_url;
    /**
     * A String rather than a number, so sorting by distance needs parsing. Text order would put
     * "10" before "9". This class does not fix a unit.
     */
    private String distance;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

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

    public String getLive_store_address() {
        return live_store_address;
    }

    public void setLive_store_address(String live_store_address) {
        this.live_store_address = live_store_address;
    }

    public String getLive_store_tel() {
        return live_store_tel;
    }

    public void setLive_store_tel(String live_store_tel) {
        this.live_store_tel = live_store_tel;
    }

    public String getStore_avatar_url() {
        return store_avatar_url;
    }

    public void setStore_avatar_url(String store_avatar_url) {
        this.store_avatar_url = store_avatar_url;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
