/*
 * Pairs a response code string with its User payload held in datas, exposed only through plain
 * getters and setters.
 */
package com.melbetia.minidrip.model;

public class UserData {
    private String code;
    private User datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public User getDatas() {
        return datas;
    }

    public void setDatas(User datas) {
        this.datas = datas;
    }
}
