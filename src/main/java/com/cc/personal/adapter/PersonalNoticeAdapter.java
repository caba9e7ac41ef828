/*
 * Binds comment records to notice rows, with one text line per record. The line starts with the
 * actor's name in the red title-bar colour, followed by a black phrase saying whether they liked
 * or commented on the user's work.
 */
package com.cc.personal.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cc.common.utils.ContextHolder;
import com.cc.data.bean.CommentsBean;
import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonalNoticeAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    public PersonalNoticeAdapter() {
        super(R.layout.personal_notice_activity_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentsBean item) {
        String content ;
        // A true isHanlde flag selects the "liked" phrase, and any other record is shown as a
        // comment.
        if(item.isHanlde()){
            content = "点赞了你的作品！";
        }else {
            content = "评论了你的作品！";
        }
        TextView tv = (TextView) helper.getView(R.id.tv_content);
        // Each append starts a new span, so the red colour covers only the name and the black
        // colour only the phrase. Colours are read through the context from ContextHolder rather
        // than the adapter's own context.
        SpanUtils.with(tv).append(item.getName()).setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.title_bar_red_bg)).append(content).setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.black)).create();



    }
}
