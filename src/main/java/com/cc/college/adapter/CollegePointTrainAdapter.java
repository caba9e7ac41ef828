/*
 * Binds PointBean rows whose only bound content is the marker image.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;

import com.cc.college.R;
import com.cc.college.entry.PointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegePointTrainAdapter extends BaseQuickAdapter<PointBean, BaseViewHolder> {
    public CollegePointTrainAdapter() {
        super(R.layout.college_point_train_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<PointBean> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PointBean item) {
        // When isPoint() is true, iv_point is shown; when it is false, iv_point is set to GONE and
        // takes no space.
        helper.setGone(R.id.iv_point,item.isPoint());
    }
}
