/*
 * One page of a goods list reply: a code string, the total number of pages and the goods
 * themselves in a GoodsList.
 */
package com.melbetia.minidrip.model;

public class GoodsData {
    private String code;
    /**
     * An int, so it reads 0 when never set, and null cannot occur for it as it can for the other
     * fields.
     */
    private int page_total;
    private GoodsList datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public GoodsList getDatas() {
        return datas;
    }

    public void setDatas(GoodsList datas) {
        this.datas = datas;
    }
}
