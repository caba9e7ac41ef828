/*
 * Lists comments with avatar, nickname, text, time and an optional picture grid. The pictures
 * arrive as one comma-separated string, which is split into ImageInfo entries that use the same
 * URL for thumbnail and full image, so the grid can show and preview them.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingEvaluateListAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public ShoppingEvaluateListAdapter() {
        super(R.layout.shopping_evaluate_list_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getHeadPortrait());
        helper.setText(R.id.name, item.getNickName());
        helper.setText(R.id.content, item.getCommentContent());
        helper.setText(R.id.time, item.getCreateTime());
        NineGridView nineGrid = helper.getView(R.id.nineGrid);
        String images = item.getCommentPictures();
        // setGone takes a visibility flag here: false hides the grid and true shows it. A null or
        // empty string hides the grid, leaving the recycled row's old grid adapter in place but
        // unseen.
        if (TextUtils.isEmpty(images)) {
            helper.setGone(R.id.nineGrid, false);
        } else {
            helper.setGone(R.id.nineGrid, true);
            // "a.jpg,b.jpg" gives two entries; split drops trailing empty parts, so "a.jpg," gives
            // one, while "a.jpg,,b.jpg" keeps an empty middle entry.
            List<String> imgList = Arrays.asList(images.split(","));
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                String url = imgList.get(i);
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            // A new grid adapter is built on every bind and replaces whatever the recycled row
            // showed.
            nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }


    }
}
