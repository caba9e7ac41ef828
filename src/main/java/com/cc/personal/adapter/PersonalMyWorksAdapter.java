/*
 * Binds work posts to list rows, showing the post text, a comment and like count line and the
 * time. The post's comma-separated image URLs feed a nine-grid view through
 * NineGridViewClickNewAdapter. When a post has no images, both the single picture view and the
 * grid are hidden.
 */
package com.cc.personal.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cc.common.view.NiceImageView;
import com.cc.common.view.NineGridViewClickNewAdapter;
import com.cc.data.bean.Data;
import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalMyWorksAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public PersonalMyWorksAdapter() {
        super(R.layout.personal_my_works_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.title,item.getContent());
        // The content view is always set to empty, so only the title view carries the post text.
        helper.setText(R.id.content,"");
        // Builds e.g. "3 评论    5 点赞" from 3 comments and 5 likes, with the spacing kept inside the
        // literal.
        helper.setText(R.id.count,item.getTotalComment() +" 评论    "+item.getTotalLike()+" 点赞");

        NineGridView mNineGridView = helper.getView(R.id.niv);
        helper.setText(R.id.time,item.getCalculateTime());
        NiceImageView pic = (NiceImageView) helper.getView(R.id.pic);
        String images = item.getImages();
        // A null or empty image string hides both image views, and no grid adapter is set for that
        // row.
        if (TextUtils.isEmpty(images)){
            pic.setVisibility(View.GONE);
            mNineGridView.setVisibility(View.GONE);
        }else {
            // Splitting "a,b,c" gives three URLs, and each becomes one grid cell.
            List<String> imgList = Arrays.asList(item.getImages().split(","));
            Log.d("uuiiooo","onNineGirdItemClick: 数量"+imgList.size());
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0;i< imgList.size();i++){
                String imgUrl =  imgList.get(i);
                ImageInfo info = new ImageInfo();
                // The same URL is used for the thumbnail and the full-size image, so the viewer
                // opens the same file it shows in the grid.
                info.setThumbnailUrl(imgUrl);
                info.setBigImageUrl(imgUrl);
                imageInfo.add(info);
            }
            mNineGridView.setAdapter(new NineGridViewClickNewAdapter(mContext, imageInfo));
        }
    }
}
