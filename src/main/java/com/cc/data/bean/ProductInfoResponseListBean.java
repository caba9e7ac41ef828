/*
 * Getter-only product line: id, name, picture, introduction, amount and price. amount and price
 * are plain ints, so a missing key reads as 0, which looks the same as a real zero.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One product of a category or an order; price in fen.
 */
public class ProductInfoResponseListBean implements Serializable {
    private int amount;
    private int id;
    private String introduce;
    private String picImg;
    private int price;
    private String productName;

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPicImg() {
        return picImg;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }
}
