/*
 * Holds one catalog row, tied to its course by courseId. A missing name reads as "" so views can
 * show it directly.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One catalog entry of a course package; isLock 0 means open.
 */
public class CatalogInfosBean implements Serializable {
    private String catalogImage;
    private String catalogName;
    private int isLock;
    private int id;
    private int courseId;

    public String getCatalogImage() {
        return catalogImage;
    }

    public String getCatalogName() {
        return catalogName == null ? "" : catalogName;
    }

    /**
     * Defaults to 0, the open state, when never set.
     */
    public int getIsLock() {
        return isLock;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }
}
