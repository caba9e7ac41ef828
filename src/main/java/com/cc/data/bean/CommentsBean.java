/*
 * Mutable row model for the notice list: every field has a setter, so rows can be filled one field
 * at a time while comments and likes are merged. Getters return fields as set, so an unset string
 * reads as null and an unset type as 0.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One row of the notice list, built on the device from comments (hanlde false)
 * and handled likes (hanlde true).
 */
public class CommentsBean implements Serializable {
    private String name;
    private boolean hanlde;
    private String content;
    private String images;
    private String time;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHanlde() {
        return hanlde;
    }

    public void setHanlde(boolean hanlde) {
        this.hanlde = hanlde;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
