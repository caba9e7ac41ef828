package com.cc.personal.data;

import android.support.annotation.DrawableRes;

/**
 * One cell of the personal tab's function grid: an icon and its label.
 */
public class PersonalFunctionBean {
    /**
     * Both values are fixed at construction with no setters, so a cell changes only by replacing
     * the bean.
     */
    @DrawableRes
    private final int icon;
    private final String name;

    public PersonalFunctionBean(@DrawableRes int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
