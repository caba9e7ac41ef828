/*
 * Binds course product entries into popup rows, writing each meal name as the text of the row's
 * checkbox view. setNewData only passes the list through to the base adapter.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;

import com.cc.college.R;
import com.cc.data.bean.CourseProductInfosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeCloudClassBuyPopAdapter extends BaseQuickAdapter<CourseProductInfosBean, BaseViewHolder> {


    public CollegeCloudClassBuyPopAdapter() {
        super(R.layout.college_cloud_class_buy_popup_item);
    }

    @Override
    public void setNewData(@Nullable List<CourseProductInfosBean> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseProductInfosBean item) {
        helper.setText(R.id.checkbox, item.getMealName());
    }
}
