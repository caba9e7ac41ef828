package com.cc.data.bean;

import java.io.Serializable;

/**
 * One home banner: picture, link and background colour ("" when absent).
 */
public class BannerInfoListBean implements Serializable {
    private String colValue;
    private String picture;
    private String url;

    public String getColValue() {
        // Empty when absent, so callers can test isEmpty without a null check; picture and url may
        // be null.
        return colValue == null ? "" : colValue;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
