/*
 * Pairs a response code string with a ClassesList payload held in datas, whose class_list holds
 * Classes entries.
 */
package com.melbetia.minidrip.model;

public class ClassesData {
    private String code;
    private ClassesList datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ClassesList getDatas() {
        return datas;
    }

    public void setDatas(ClassesList datas) {
        this.datas = datas;
    }
}
