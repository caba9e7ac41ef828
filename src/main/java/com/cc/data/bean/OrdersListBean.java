/*
 * Read-only order record: a list of ListBean lines, the total and a state int. A missing list key
 * gives null, not an empty list, so check before iterating.
 */
package com.cc.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop order with its products; money in fen.
 */
public class OrdersListBean implements Serializable {
    private List<ListBean> list;
    private int realTotalMoney;
    private int state;

    public List<ListBean> getList() {
        return list;
    }

    public int getRealTotalMoney() {
        return realTotalMoney;
    }

    public int getState() {
        return state;
    }

    /**
     * One product line of the order: count, picture string and name. Each is getter-only, and a
     * missing key reads as null or 0.
     */
    public static class ListBean implements Serializable {
        private int amount;
        private String picImg;
        private String productName;

        public int getAmount() {
            return amount;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getProductName() {
            return productName;
        }
    }
}
