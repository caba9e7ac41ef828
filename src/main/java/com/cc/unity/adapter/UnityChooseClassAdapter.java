/*
 * Recycler adapter that shows course items of HomeMyCoursesBean.DataBean. Each item is inflated
 * from unity_choose_class_item, with its chapter word as the title text and its chapter image
 * loaded through GlideUtils.
 */
package com.cc.unity.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的 课程包  课程
 *
 */
public class UnityChooseClassAdapter extends BaseQuickAdapter<HomeMyCoursesBean.DataBean, BaseViewHolder> {


    public UnityChooseClassAdapter() {
        super(R.layout.unity_choose_class_item);
    }

    @Override
    public void setNewData(@Nullable List<HomeMyCoursesBean.DataBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeMyCoursesBean.DataBean item) {

        // View ids come from com.cc.home.R rather than this module's R, so the row layout must
        // contain views with those ids.
        helper.setText(com.cc.home.R.id.title,item.getChapterWord());
        GlideUtils.loadImg((ImageView) helper.getView(com.cc.home.R.id.img_pic),item.getChapterWordImage());

    }
}
