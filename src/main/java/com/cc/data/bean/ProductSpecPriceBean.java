package com.cc.data.bean;

import java.io.Serializable;

/**
 * The price (fen) of the chosen product specification.
 */
public class ProductSpecPriceBean implements Serializable {
    /**
     * In fen; reads 0 when the answer carries no price.
     */
    private int price;

    public int getPrice() {
        return price;
    }
}
