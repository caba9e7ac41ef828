/*
 * Two-level holder: the outer data wraps two lists, comment and handle, each holding small
 * getter-only beans with a name, content and a time kept as text. data itself, or either list, is
 * null when its key is missing, so callers check before iterating.
 */
package com.cc.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The push/msg answer: comments on the user's works and handled likes.
 */
public class PushNoticeCommentBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CommentBean> comment;
        private List<HandleBean> handle;

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<HandleBean> getHandle() {
            return handle;
        }

        /**
         * One comment entry. time stays the String as sent; nothing here parses it.
         */
        public static class CommentBean implements Serializable {
            private String name;
            private String images;
            private String content;
            private String time;

            public String getName() {
                return name;
            }

            public String getImages() {
                return images;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }

        public static class HandleBean implements Serializable {
            private String name;
            /**
             * The handled item's kind as a number. Nothing here maps it to text, and a missing key
             * reads as 0.
             */
            private int type;
            private String content;
            private String time;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
