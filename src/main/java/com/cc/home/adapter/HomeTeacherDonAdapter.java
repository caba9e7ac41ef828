/*
 * Binds teacher rows into home_teacher_don_recy_item for HomeTeacherDonActivity's list, showing a
 * name, a photo and a brief. On every bind the photo NiceImageView gets a black border of width 1
 * and corner radius 15, then GlideUtils loads the picture into it.
 */
package com.cc.home.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//首页恩师列表
public class HomeTeacherDonAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public HomeTeacherDonAdapter() {

        super(R.layout.home_teacher_don_recy_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {

        super.setNewData(data);
    }

    /**
     * Only passes the item on to BaseQuickAdapter.addData.
     */
    @Override
    public void addData(@NonNull Data data) {

        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_name, item.getTeacherName());

        NiceImageView niceImageView = helper.getView(R.id.iv_photo);
        niceImageView.setBorderColor(Color.BLACK);
        niceImageView.setBorderWidth(1);

        // 圆角
        niceImageView.setCornerRadius(15);

        // This is the same view as niceImageView, fetched again as a plain ImageView for
        // GlideUtils.
        ImageView  currImg=helper.getView(R.id.iv_photo);
        GlideUtils.loadImg(currImg,item.getTeacherPicture());

        helper.setText(R.id.tv_intro, item.getTeacherBrief());

    }
}
