/*
 * Wraps the answer's data object, whose three int counters are read through DataBean. getData
 * returns null when data is absent, and an absent counter reads as 0.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * The push/count answer: unread counts.
 */
public class PushCountBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int pushactive;
        private int pushcomment;
        private int pushhandle;

        public int getPushactive() {
            return pushactive;
        }

        public int getPushcomment() {
            return pushcomment;
        }

        public int getPushhandle() {
            return pushhandle;
        }
    }
}
