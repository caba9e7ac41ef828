/*
 * Binds Data entries into popup rows, showing only each entry's title in the text view. setNewData
 * passes the list through unchanged to the base adapter.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;

import com.cc.college.R;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeCloudVideoFontPopAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public CollegeCloudVideoFontPopAdapter() {
        super(R.layout.college_cloud_video_font_pop_view_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.text,item.getTitle());
    }
}
