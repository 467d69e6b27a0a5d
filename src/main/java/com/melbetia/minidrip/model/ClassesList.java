/*
 * Wraps the Classes entries in class_list, a list that starts empty instead of null.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

public class ClassesList {
    private ArrayList<Classes> class_list = new ArrayList<Classes>();

    public ArrayList<Classes> getClass_list() {
        return class_list;
    }

    public void setClass_list(ArrayList<Classes> class_list) {
        this.class_list = class_list;
    }
}
