/*
 * Pairs a response code string with a GoodsInfo payload held in datas, exposed only through plain
 * getters and setters.
 */
package com.melbetia.minidrip.model;

public class GoodsInfoData {
    private String code;
    private GoodsInfo datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GoodsInfo getDatas() {
        return datas;
    }

    public void setDatas(GoodsInfo datas) {
        this.datas = datas;
    }
}
