/*
 * Binds study records to list rows, showing the first work image, the score with a fixed label and
 * the calculated time. Taps on the picture and on the source area go to the adapter's child-click
 * listener.
 */
package com.cc.personal.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class PersonalMyStudyAdapter extends BaseQuickAdapter<Data, BaseViewHolder>{
    public PersonalMyStudyAdapter() {
        super(R.layout.personal_my_study_activity_item);
    }
    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // Image URLs are comma-separated and only the first is shown; a value with no comma gives
        // a one-item list, while a value made only of commas splits to nothing and get(0) throws.
        List<String> list = Arrays.asList(item.getWorkImageUrl().split(","));
        GlideUtils.loadImg((ImageView)helper.getView(R.id.pic),list.get(0));
        helper.setText(R.id.title,"作业分数:"+item.getWorkScore());
        helper.setText(R.id.time,item.getCalculateTime());
        // Both views are registered so the host can tell a picture tap from a tap on the source
        // area.
        helper.addOnClickListener(R.id.pic);
        helper.addOnClickListener(R.id.linaer_source);
    }
}
