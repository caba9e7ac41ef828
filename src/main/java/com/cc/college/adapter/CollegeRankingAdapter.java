/*
 * Fills one college_ranking_fragment_item row per Data entry, loading the avatar and the marked
 * work image through GlideUtils.
 */
package com.cc.college.adapter;

import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Homework ranking rows: rank, the student's avatar and name, the score and the marked work.
 */
public class CollegeRankingAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public CollegeRankingAdapter() {
        super(R.layout.college_ranking_fragment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.tv_rank, item.getRankNo());
        GlideUtils.loadImg((ImageView) helper.getView(R.id.pic), item.getHeadPortrait());
        helper.setText(R.id.name, item.getNickName());
        // The score gets the 分 suffix, so a score of 95 reads "95分".
        helper.setText(R.id.tv_score, item.getWorkScore() + "分");
        GlideUtils.loadImg((ImageView) helper.getView(R.id.iv_work), item.getDealImageUrl());
    }
}
