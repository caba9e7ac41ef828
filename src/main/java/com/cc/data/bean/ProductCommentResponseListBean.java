/*
 * Getter-only reviewer name, head portrait string and comment text. Any key absent from the answer
 * reads back as null.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One product review.
 */
public class ProductCommentResponseListBean implements Serializable {
    private String commentContent;
    private String headPortrait;
    private String nickName;

    public String getCommentContent() {
        return commentContent;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }
}
