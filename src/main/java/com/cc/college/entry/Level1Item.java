/*
 * Wraps one course chapter bean as an expandable first-level row for
 * CollegeCloudExpandableAdapter. Its type constant and level of 1 tell the adapter which layout
 * and nesting depth to use, and its sub-items are typed as String.
 */
package com.cc.college.entry;

import com.cc.college.adapter.CollegeCloudExpandableAdapter;
import com.cc.data.bean.CourseChapterInfosBean;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<String> implements MultiItemEntity {

    public  CourseChapterInfosBean courseChapterInfos;

    public Level1Item(CourseChapterInfosBean courseChapterInfos) {
        this.courseChapterInfos = courseChapterInfos;
    }

    @Override
    public int getItemType() {
        return CollegeCloudExpandableAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
