/*
 * Read-only course summary for list rows. Getters return values unchanged, so a missing string is
 * null and a missing readVolume or id is 0.
 */
package com.cc.data.bean;

import java.io.Serializable;

/**
 * One course in a course list.
 */
public class CourseInfoListBean implements Serializable {
    private String authorName;
    private String courseImage;
    private String courseName;
    /**
     * createTime stays a string as received; no date parsing happens here.
     */
    private String createTime;
    private int id;
    private int readVolume;

    public String getAuthorName() {
        return authorName;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getReadVolume() {
        return readVolume;
    }
}
