/*
 * Pairs a response code string with its Shop payload held in datas, exposed only through plain
 * getters and setters.
 */
package com.melbetia.minidrip.model;

public class ShopData {
    private String code;
    private Shop datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Shop getDatas() {
        return datas;
    }

    public void setDatas(Shop datas) {
        this.datas = datas;
    }
}
