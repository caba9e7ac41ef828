/*
 * Top row of an expandable list. It holds Level1Item children through AbstractExpandableItem,
 * reports level 0, and returns the adapter's TYPE_LEVEL_0 so the adapter can tell it apart from
 * child rows.
 */
package com.cc.home.entry;

import com.cc.home.adapter.HomeNewGuideExpandableAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String title;

    public Level0Item(String title){
        this.title = title;
    }
    @Override
    public int getItemType() {
        return HomeNewGuideExpandableAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
