/*
 * Getter-only id, name, picture and introduction of a product. A missing key leaves the Strings
 * null and id 0.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One new product.
 */
public class ProductNewListBean implements Serializable {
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
