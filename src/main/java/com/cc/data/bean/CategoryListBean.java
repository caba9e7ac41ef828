/*
 * Holds a category's id, name and icon as parsed. Getters return them unchanged, null included.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One shop category tile.
 */
public class CategoryListBean implements Serializable {
    private String icon;
    private int id;
    private String name;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
