/*
 * Wraps the list of learned chapters under a data key. Its nested DataBean is a separate class
 * from the answer envelope of the same name.
 */
package com.cc.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The my-courses answer: the chapters a user learns.
 */
public class HomeMyCoursesBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String chapterWord;
        private String chapterWordImage;
        private String learnTime;
        private String workScore;

        public String getChapterWord() {
            return chapterWord;
        }

        public String getChapterWordImage() {
            return chapterWordImage;
        }

        /**
         * learnTime and workScore read "" when null, while the chapter word fields may return
         * null.
         */
        public String getLearnTime() {
            return learnTime == null ? "" : learnTime;
        }

        public String getWorkScore() {
            return workScore == null ? "" : workScore;
        }
    }
}
