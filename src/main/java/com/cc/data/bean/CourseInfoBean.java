package com.cc.data.bean;

import java.io.Serializable;

/**
 * The course part of a course detail answer; prices are in fen.
 */
public class CourseInfoBean implements Serializable {
    private String courseDetail;
    /**
     * In fen like price, e.g. 1990 shows as "19.90" through
     * RMBUtils.changeF2Y(String.valueOf(...)).
     */
    private int discountPrice;
    private int id;
    private int price;

    public String getCourseDetail() {
        return courseDetail;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }
}
