package com.cc.college.entry;

import com.cc.college.adapter.CollegeCloudExpandableAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level 0 node of an expandable list: a titled group whose sub items are the chapters
 * (Level1Item); item type and level are both fixed at 0.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    public String title;

    public Level0Item(String title) {
        this.title = title;
    }

    /**
     * Must equal the level-0 type that the expandable adapter maps to its group layout.
     */
    @Override
    public int getItemType() {
        return CollegeCloudExpandableAdapter.TYPE_LEVEL_0;
    }

    /**
     * Level 0 marks this as a top node that holds the chapter rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
