/*
 * Adds the store's slide URLs to the Shop fields; the list starts empty, so a store without slides
 * gives no pages.
 */
package com.melbetia.minidrip.model;

import java.util.ArrayList;

// The store state answer as the home screen reads it: the store with its slides.
public class Adv extends Shop {
    private ArrayList<String> store_slide = new ArrayList<>();

    public ArrayList<String> getStore_slide() {
        return store_slide;
    }

    public void setStore_slide(ArrayList<String> store_slide) {
        this.store_slide = store_slide;
    }
}
