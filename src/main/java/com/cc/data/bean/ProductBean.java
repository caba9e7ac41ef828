/*
 * Carries a product's id, name, picture and introduction through getters only. A missing key
 * leaves the Strings null and id 0, so callers check before showing them.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * The product part of a product detail answer.
 */
public class ProductBean implements Serializable {
    private int id;
    private String introduce;
    private String picImg;
    private String productName;

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPicImg() {
        return picImg;
    }

    public String getProductName() {
        return productName;
    }
}
