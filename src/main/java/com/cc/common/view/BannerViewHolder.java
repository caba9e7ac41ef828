/*
 * Supplies the banner library with a full-size, center-cropped ImageView per page and loads the
 * page's image URL into it through GlideUtils.
 */
package com.cc.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * One banner page: the image at the page's URL.
 */
public class BannerViewHolder implements ViewHolder<String> {

    private ImageView mImageView;

    @Override
    public View createView(ViewGroup viewGroup, Context context, int position) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mImageView;
    }

    @Override
    public void onBind(Context context, String data, int position, int size) {
        // Uses the view kept by createView, so createView must run on this holder before onBind.
        GlideUtils.loadImg(mImageView, data);
    }
}
