/*
 * Getter-only holder. getData is null when the answer has no data key, and every DataBean field,
 * time included, stays the raw string from the JSON.
 */
package com.cc.home.entry;

import java.util.List;

/**
 * 活动通知: {"data":[{title, time, content, images}]}
 */
public class NoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String time;
        private String content;
        private String images;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }
    }
}
