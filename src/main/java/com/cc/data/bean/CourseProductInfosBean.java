/*
 * Package record that is partly filled by the server and partly edited on the device: setters
 * cover the course id, name, both prices, the address id and the pay choice. Getters return values
 * as stored, except typeName, which reads "" when null.
 */
package com.cc.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One purchasable package (meal) of a course; prices are in fen. payWhat and
 * userAddressID are filled in on the device before the purchase event.
 */
public class CourseProductInfosBean implements Serializable {
    /**
     * The package's catalog entries; null when the answer has none.
     */
    private List<CatalogInfosBean> catalogInfos;
    private int courseId;
    private int mealId;
    private String mealName;
    /**
     * In fen: a mealPrice of 1990 shows as 19.90 through RMBUtils.changeF2Y.
     */
    private int mealPrice;
    private String mealUrl;
    private int productPrice;
    private int state;
    private String typeName;
    /**
     * Stays 0 until setUserAddressID is called, and payWhat likewise stays false until setPayWhat.
     */
    private int userAddressID;
    private boolean payWhat;

    public List<CatalogInfosBean> getCatalogInfos() {
        return catalogInfos;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getMealId() {
        return mealId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public int getMealPrice() {
        return mealPrice;
    }

    public void setMealPrice(int mealPrice) {
        this.mealPrice = mealPrice;
    }

    public String getMealUrl() {
        return mealUrl;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getState() {
        return state;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public int getUserAddressID() {
        return userAddressID;
    }

    public void setUserAddressID(int userAddressID) {
        this.userAddressID = userAddressID;
    }

    public boolean isPayWhat() {
        return payWhat;
    }

    public void setPayWhat(boolean payWhat) {
        this.payWhat = payWhat;
    }
}
