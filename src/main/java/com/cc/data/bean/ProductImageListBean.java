package com.cc.data.bean;

import java.io.Serializable;

/**
 * One picture of a product.
 */
public class ProductImageListBean implements Serializable {
    /**
     * Null when the answer has no picImg for this picture.
     */
    private String picImg;

    public String getPicImg() {
        return picImg;
    }
}
