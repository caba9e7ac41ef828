/*
 * Row model for the top level of an expandable list: it holds display text, reports the adapter's
 * level-1 view type and level 1, and keeps String children through its expandable base class.
 */
package com.cc.home.entry;

import com.cc.home.adapter.HomeNewGuideExpandableAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<String> implements MultiItemEntity {
    public String content;

    public Level1Item(String content){
        this.content = content;
    }
    @Override
    public int getItemType() {
        // The adapter uses this constant to pick the layout for level-one rows, so it must match
        // the type registered there.
        return HomeNewGuideExpandableAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
