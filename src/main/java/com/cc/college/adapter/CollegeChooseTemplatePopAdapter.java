/*
 * Binds each Data entry to a row of the catalog item layout, showing its message as the title and
 * its image loaded through GlideUtils. CollegeChooseTemplatePopView fills this adapter and handles
 * taps on its rows.
 */
package com.cc.college.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeChooseTemplatePopAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public CollegeChooseTemplatePopAdapter() {
        super(R.layout.college_cloud_catalog_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> datas) {
        // Hands the list to BaseQuickAdapter, which replaces the rows currently shown.
        super.setNewData(datas);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Data item) {
        helper.setText(R.id.title, item.getMessage());
        GlideUtils.loadImg((ImageView) helper.getView(R.id.img_pic), item.getImage());
    }
}
