/*
 * Renders one comment as a single styled line, nickname then " : " then content. The book and
 * famous adapters put it inside each post's nested comment list.
 */
package com.cc.unity.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cc.common.utils.ContextHolder;
import com.cc.data.bean.OutCommunityCommentDetails;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 自定义 通讯 的适配器
 */
public class UnityCommentAdapter extends BaseQuickAdapter<OutCommunityCommentDetails, BaseViewHolder> {


    public UnityCommentAdapter() {
        super(R.layout.unity_comment_item);
    }

    @Override
    public void setNewData(@Nullable List<OutCommunityCommentDetails> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutCommunityCommentDetails item) {
        TextView textView = helper.getView(R.id.text);

        String nickName = item.getNickName();
        String content = item.getCommentContent();

        // SpanUtils colours the most recently appended piece. For nickname "nick" and content
        // "hello" the line reads "nick : hello": "nick" in title_bar_red_bg, " : " in the view's
        // default colour and "hello" in black.
        SpanUtils.with(textView)
                        .append(nickName)
                        .setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.title_bar_red_bg))
                        .append(" : ")
                .append(content)
                        .setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.black))
                        .create();
    }
}
