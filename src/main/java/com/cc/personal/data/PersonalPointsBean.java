/*
 * Read-only holder for the ranking list, with no setters or value constructors. Both classes are
 * Serializable, so the list can travel in an Intent or Bundle.
 */
package com.cc.personal.data;

import java.io.Serializable;
import java.util.List;

/**
 * The points ranking answer ({"data":[{rankNo, userName, userScore, userPhoto}]}), parsed with Gson.
 */
public class PersonalPointsBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The rank is kept as text, not a number.
         */
        private String rankNo;
        private String userName;
        /**
         * A primitive int, so an entry with no score reads as 0.
         */
        private int userScore;
        private String userPhoto;

        public String getRankNo() {
            return rankNo;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserScore() {
            return userScore;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }
}
