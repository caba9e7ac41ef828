/*
 * Binds course entries into open class cards, filling in the image loaded through GlideUtils, the
 * name, the detail and the read volume followed by "次播放". setNewData only delegates to the base
 * adapter.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeOpenClassAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public CollegeOpenClassAdapter() {
        super(R.layout.college_open_class_fragment_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        GlideUtils.loadImg((ImageView) helper.getView(R.id.img_pic), item.getCourseImage());
        helper.setText(R.id.title, item.getCourseName());
        helper.setText(R.id.des,item.getCourseDetail());
        helper.setText(R.id.count,item.getReadVolume()+"次播放");
    }
}
