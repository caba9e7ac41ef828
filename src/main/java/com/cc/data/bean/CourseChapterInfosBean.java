/*
 * Read-only chapter record: fields are filled by deserialization and each getter returns its value
 * unchanged. Absent strings read as null and absent counts as 0.
 */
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
    private int id;
    /**
     * Links the chapter to its course, while id identifies the chapter itself.
     */
    private int courseId;
    /**
     * videoLink, the intro fields and the word image fields are kept as plain strings; nothing
     * here checks or splits them.
     */
    private String videoLink;
    private String chapterIntro;
    private String chapterWordIntro;
    private String chapterWordImage;
    private String chapterWordFontsImages;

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

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public String getChapterWordIntro() {
        return chapterWordIntro;
    }

    public String getChapterWordImage() {
        return chapterWordImage;
    }

    public String getChapterWordFontsImages() {
        return chapterWordFontsImages;
    }
}
