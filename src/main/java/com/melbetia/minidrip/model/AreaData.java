/*
 * Holds a reply made of a code string and a list of Shop records, kept through plain getters and
 * setters with no checks.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class AreaData {
    private String code;
    /**
     * Has no initializer, so getDatas returns null until setDatas runs.
     */
    private ArrayList<Shop> datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<Shop> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<Shop> datas) {
        this.datas = datas;
    }
}
