/*
 * Renders each post in the famous list with the same item layout as the book adapter, so all view
 * ids match. It shows the author name instead of a nickname and does not load the avatar. The
 * comment list, image grid, like display and child click targets work exactly as in
 * UnityBookAdapter: no comments hides the list, one shows it, and two or more show a collapsed
 * preview of the first that expands when tapped.
 */
package com.cc.unity.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cc.common.utils.ContextHolder;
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
 * 自定义 通讯  名人的适配器
 */
public class UnityFamousAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {


    public UnityFamousAdapter() {
        super(R.layout.unity_book_fragment_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // The avatar URL is only logged; the pic view is not set in this adapter.
        Log.d("iioou", "convert: " + item.getHeadPortrait());
        helper.setText(R.id.user, item.getAuthorName());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getCalculateTime());
        List<OutCommunityCommentDetails> list = item.getOutCommunityCommentDetails();
        LinearLayout previewLinear = helper.getView(R.id.comment_linear);
        LinearLayout showAllLinear = helper.getView(R.id.comment_linear1);
        TextView textView = helper.getView(R.id.comment_text);
        RecyclerView commentsRecyclerView = helper.getView(R.id.comment_recyclerView);
        // A new layout manager and comment adapter per bind keep recycled holders from showing
        // another post's comments.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsRecyclerView.setLayoutManager(layoutManager);
        UnityCommentAdapter commentAdapter = new UnityCommentAdapter();
        commentsRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setNewData(list);
        // Reset on every bind so that a recycled, previously expanded or previewed row starts from
        // the same hidden state.
        previewLinear.setVisibility(View.GONE);
        showAllLinear.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            commentsRecyclerView.setVisibility(View.GONE);
        } else {
            commentsRecyclerView.setVisibility(View.VISIBLE);
            // With two or more comments only the first is previewed, coloured the same way as a
            // UnityCommentAdapter row.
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
            // Tapping the preview swaps it, and the show-all row, for the full list; it has no
            // effect once the list is already visible.
            previewLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentsRecyclerView.getVisibility()==View.GONE){
                        commentsRecyclerView.setVisibility(View.VISIBLE);
                        previewLinear.setVisibility(View.GONE);
                        showAllLinear.setVisibility(View.GONE);
                    }

                }
            });




        }


        NineGridView nineGrid =  helper.getView(R.id.nineGrid);
        String images = item.getImages();
        // An empty or null images string hides the grid entirely via setGone with false.
        if (TextUtils.isEmpty(images)) {
            helper.setGone(R.id.nineGrid, false);
        } else {
            helper.setGone(R.id.nineGrid, true);
            // Each comma-separated URL becomes one ImageInfo used as both the thumbnail and the
            // large image, so "x,y,z" gives three grid cells.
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

        // The count text is the same in both branches; only the icon switches to the red variant
        // when liked.
        if (item.isLike()) {
            helper.setText(R.id.tv_fabulous, item.getTotalLike() + "");
            helper.setImageResource(R.id.img_fabulous, R.mipmap.dianzan_red);
        } else {
            helper.setText(R.id.tv_fabulous, item.getTotalLike() + "");
            helper.setImageResource(R.id.img_fabulous, R.mipmap.dianzan);
        }

        // Registered as child click targets so the host's item-child click listener can handle
        // comment and like taps.
        helper.addOnClickListener(R.id.ll_discuss);
        helper.addOnClickListener(R.id.ll_fabulous);
    }
}
