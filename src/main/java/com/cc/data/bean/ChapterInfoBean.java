package com.cc.data.bean;

import java.io.Serializable;

/**
 * The chapter part of a cloud chapter detail answer.
 */
public class ChapterInfoBean implements Serializable {
    /**
     * Only the ids are mapped; Gson ignores the chapter's other JSON keys.
     */
    private int id;
    private int courseId;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }
}
