/*
 * Recycler adapter that lists Data items, each inflated from unity_cloud_catalog_activity_item
 * with the item's message set as the row title; setNewData only passes the list on to the base
 * adapter.
 */
package com.cc.unity.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cc.data.bean.Data;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UnityChooseTemplatePopAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {


    public UnityChooseTemplatePopAdapter() {
        super(R.layout.unity_cloud_catalog_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Data item) {
        helper.setText(R.id.title, item.getMessage());

    }
}
