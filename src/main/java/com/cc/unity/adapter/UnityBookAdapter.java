/*
 * Renders each post in the book list: the avatar, nickname, content and time, a nested comment
 * list, an image grid built from a comma-separated string, and the like count. ll_discuss and
 * ll_fabulous are registered as child click targets, so the host gets those taps through the
 * adapter's item-child click listener. Comments follow three cases: none hides the list; exactly
 * one shows it directly; two or more hide it and show a one-line preview of the first comment plus
 * a show-all row, and tapping the preview expands the full list.
 */
package com.cc.unity.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cc.common.utils.ContextHolder;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NineGridViewClickNewAdapter;
import com.cc.data.bean.Data;
import com.cc.data.bean.OutCommunityCommentDetails;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义 通讯 书籍的适配器
 */
public class UnityBookAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {


    public UnityBookAdapter() {
        super(R.layout.unity_book_fragment_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // Passes R.mipmap.default_header to GlideUtils along with the avatar URL.
        GlideUtils.loadImg((ImageView) helper.getView(R.id.pic),R.mipmap.default_header, item.getHeadPortrait());
        helper.setText(R.id.user, item.getNickName());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getCalculateTime());

        List<OutCommunityCommentDetails> list = item.getOutCommunityCommentDetails();
        RecyclerView commentsRecyclerView = helper.getView(R.id.comment_recyclerView);
        LinearLayout previewLinear = helper.getView(R.id.comment_linear);
        LinearLayout showAllLinear = helper.getView(R.id.comment_linear1);
        TextView textView = helper.getView(R.id.comment_text);
        // A fresh layout manager and UnityCommentAdapter are built on every bind, so a recycled
        // holder never keeps the previous post's comments.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsRecyclerView.setLayoutManager(layoutManager);
        UnityCommentAdapter commentAdapter = new UnityCommentAdapter();
        commentsRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setNewData(list);
        // Both preview rows start hidden on every bind. Without this, a recycled holder could keep
        // the layout of an earlier post, such as a preview still shown for a post with one
        // comment.
        previewLinear.setVisibility(View.GONE);
        showAllLinear.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            commentsRecyclerView.setVisibility(View.GONE);
        } else {
            commentsRecyclerView.setVisibility(View.VISIBLE);
            // For example, 3 comments: the list is hidden again and only the first comment is
            // shown in the preview, formatted like one UnityCommentAdapter row.
            if (list.size() > 1) {
                commentsRecyclerView.setVisibility(View.GONE);
                previewLinear.setVisibility(View.VISIBLE);
                showAllLinear.setVisibility(View.VISIBLE);
                String nickName = list.get(0).getNickName();
                String content = list.get(0).getCommentContent();
                SpanUtils.with(textView)
                        .append(nickName)
                        .setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.title_bar_red_bg))
                        .append(" : ")
                        .append(content)
                        .setForegroundColor(ContextHolder.getContext().getResources().getColor(R.color.black))
                        .create();
            }
            // Also set when there is exactly one comment, but then the preview stays hidden and
            // cannot be tapped.
            previewLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expands only from the collapsed state; after this the preview rows are gone
                    // until the next bind resets them.
                    if (commentsRecyclerView.getVisibility() == View.GONE) {
                        commentsRecyclerView.setVisibility(View.VISIBLE);
                        previewLinear.setVisibility(View.GONE);
                        showAllLinear.setVisibility(View.GONE);
                    }
                }
            });

        }


        //设置 图片张数,可以动态设置图片
        NineGridView nineGrid =  helper.getView(R.id.nineGrid);
        String images = item.getImages();
        if (TextUtils.isEmpty(images)) {
            // BaseViewHolder.setGone shows the view when the flag is true and sets it GONE when
            // false, so posts without images take no grid space.
            helper.setGone(R.id.nineGrid, false);
        } else {
            helper.setGone(R.id.nineGrid, true);

            // For example, "a.jpg,b.jpg" gives two ImageInfo entries, each using the same URL for
            // the thumbnail and the large image.
            List<String> imgList = Arrays.asList(item.getImages().split(","));
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            for (int i = 0; i < imgList.size(); i++) {
                String imgUrl = imgList.get(i);
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgUrl);
                info.setBigImageUrl(imgUrl);
                imageInfo.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickNewAdapter(mContext, imageInfo));
        }

        // Both branches show the same count; only the icon differs, red when the current post is
        // liked.
        if (item.isLike()) {
            helper.setText(R.id.tv_fabulous, item.getTotalLike() + "");
            helper.setImageResource(R.id.img_fabulous, R.mipmap.dianzan_red);
        } else {
            helper.setText(R.id.tv_fabulous, item.getTotalLike() + "");
            helper.setImageResource(R.id.img_fabulous, R.mipmap.dianzan);
        }

        helper.addOnClickListener(R.id.ll_discuss);
        helper.addOnClickListener(R.id.ll_fabulous);
    }
}
