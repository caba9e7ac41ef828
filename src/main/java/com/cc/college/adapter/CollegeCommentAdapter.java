/*
 * Binds comment entries into rows, one per comment. Each row shows the commenter's avatar loaded
 * through GlideUtils, their nickname, the comment text and its time string. setNewData only
 * delegates to BaseQuickAdapter.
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

public class CollegeCommentAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public CollegeCommentAdapter() {
        super(R.layout.college_comment_fragment_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        GlideUtils.loadImg((ImageView) helper.getView(R.id.pic), item.getHeadPortrait());
        helper.setText(R.id.name, item.getNickName());
        helper.setText(R.id.content, item.getCommentContent());
        helper.setText(R.id.time, item.getCalculateTime());
    }
}
