/*
 * Pairs a response code string with its Adv payload held in datas, exposed only through plain
 * getters and setters.
 */
package com.melbetia.minidrip.model;

public class AdvData {
    private String code;
    private Adv datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Adv getDatas() {
        return datas;
    }

    public void setDatas(Adv datas) {
        this.datas = datas;
    }
}
