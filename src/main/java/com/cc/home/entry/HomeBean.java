/*
 * HomeBean holds no fields of its own; the data lives in nested static classes. The meal entry
 * CourseProductInfoListBean has only getters, so it is filled reflectively.
 */
package com.cc.home.entry;

import java.util.List;

/**
 * 首页课程套餐 (HomeAllClassAdapter)
 */
public class HomeBean {

    public static class DataBean {

        public static class CourseProductInfoListBean {
            private int mealPrice;
            private String showWordUrl;
            private String mealName;
            /**
             * position is a List of Integer. It is null when the key is missing and an empty list
             * for an empty JSON array.
             */
            private List<Integer> position;
            private int state;
            private String mealRemark;
            private int discount;

            public int getMealPrice() {
                return mealPrice;
            }

            public String getShowWordUrl() {
                return showWordUrl;
            }

            public String getMealName() {
                return mealName;
            }

            public List<Integer> getPosition() {
                return position;
            }

            public int getState() {
                return state;
            }

            public String getMealRemark() {
                return mealRemark;
            }

            public int getDiscount() {
                return discount;
            }
        }
    }
}
