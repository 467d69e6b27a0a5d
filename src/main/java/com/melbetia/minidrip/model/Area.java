/*
 * One selectable region (province, city or area) in the Spinners: its id, its name and whether it
 * is chosen.
 */
package com.melbetia.minidrip.model;

public class Area {
    private String id;
    private String name;
    private boolean choosen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    // The name, as the Spinners' MyArrayAdapter shows it.
    @Override
    public String toString() {
        return name;
    }
}
