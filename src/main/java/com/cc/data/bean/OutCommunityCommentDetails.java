package com.cc.data.bean;

import java.io.Serializable;

/**
 * One comment shown under a community post.
 */
public class OutCommunityCommentDetails implements Serializable {
    private String commentContent;
    /**
     * Null when the answer leaves the name out; nothing here substitutes a default.
     */
    private String nickName;

    public String getCommentContent() {
        return commentContent;
    }

    public String getNickName() {
        return nickName;
    }
}
