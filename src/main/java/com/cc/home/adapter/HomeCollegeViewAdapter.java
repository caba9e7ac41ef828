/*
 * Shows course entries in the same item layout as the other open-class adapters. Each row gets the
 * course image, read count, course name, author name and creation time. All binding happens in
 * convert.
 */
package com.cc.home.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeCollegeViewAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public HomeCollegeViewAdapter() {
        super(R.layout.home_open_class_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        // Plain delegation; replacing the list rebinds every row through convert.
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Data item) {
        int position =helper.getAdapterPosition();
        RelativeLayout view =helper.getView(R.id.main_view);

        ImageView imageView = helper.getView(R.id.iv_home_open_class_pic);
        GlideUtils.loadCircleImg(imageView, item.getCourseImage(), 10);
        // Concatenated to a String so setText treats the number as text and not as a string
        // resource id.
        helper.setText(R.id.read_volume, item.getReadVolume() + "");
        helper.setText(R.id.title, item.getCourseName());
        // This adapter fills the author field, which the chapter adapter on the same layout leaves
        // as the layout sets it.
        helper.setText(R.id.author_name, item.getAuthorName());
        helper.setText(R.id.time, item.getCreateTime());
    }
}
