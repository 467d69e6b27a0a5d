/*
 * Describes one category node with its id, name, text and item_clsno strings. class_list holds
 * child nodes of the same type, so categories can nest to any depth. It starts as an empty list,
 * so a node with no children can be iterated without a null check unless a setter stores null.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class Classes {
    private String gc_id;
    private String gc_name;
    private String text;
    private String item_clsno;
    private ArrayList<Classes> class_list = new ArrayList<Classes>();

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getItem_clsno() {
        return item_clsno;
    }

    public void setItem_clsno(String item_clsno) {
        this.item_clsno = item_clsno;
    }

    public ArrayList<Classes> getClass_list() {
        return class_list;
    }

    public void setClass_list(ArrayList<Classes> class_list) {
        this.class_list = class_list;
    }
}
