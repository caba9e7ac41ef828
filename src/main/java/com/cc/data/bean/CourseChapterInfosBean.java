package com.cc.data.bean;

import java.io.Serializable;

/**
 * One course chapter as listed on the home and college screens.
 */
public class CourseChapterInfosBean implements Serializable {
    private String chapterImage;
    private String chapterName;
    private String createTime;
    private int learnCount;

    public String getChapterImage() {
        return chapterImage;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLearnCount() {
        return learnCount;
    }
}
