/*
 * Read-only holder for one news item. There are no setters, so the fields are filled reflectively,
 * as Gson does. A missing key leaves a String null and an int 0.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One news item on the home screen.
 */
public class NewsListBean implements Serializable {
    private String content;
    private int id;
    private String images;
    private int readVolume;
    private String title;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getReadVolume() {
        return readVolume;
    }

    public String getTitle() {
        return title;
    }
}
