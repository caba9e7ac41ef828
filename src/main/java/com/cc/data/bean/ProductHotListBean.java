/*
 * Getter-only id, name and picture of a product. Missing keys read back as null, or 0 for id.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One hot product.
 */
public class ProductHotListBean implements Serializable {
    private int id;
    private String picImg;
    private String productName;

    public int getId() {
        return id;
    }

    public String getPicImg() {
        return picImg;
    }

    public String getProductName() {
        return productName;
    }
}
