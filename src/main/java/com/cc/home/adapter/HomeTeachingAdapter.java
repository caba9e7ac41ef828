/*
 * Binds teaching catalog entries into home_teaching_item, using a bundled font for the catalog
 * name and loading the catalog image. A nonzero isLock shows the extra overlay view and zero hides
 * it. Both branches set the name and the image the same way.
 */
package com.cc.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 教学
 */
public class HomeTeachingAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public HomeTeachingAdapter() {

        super(R.layout.home_teaching_item);
    }


    @Override
    public void setNewData(@Nullable List<Data> data) {

        super.setNewData(data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Data item) {

        Typeface customFont = ResourcesCompat.getFont(mContext, com.cc.common.R.font.simkai);
        View view=helper.getView(R.id.view);
        TextView textView=helper.getView(R.id.tv_name);
        textView.setTypeface(customFont);
        // Visibility is set in both branches because holders are reused. Without this, a row that
        // once showed a locked item would keep its overlay.
        if(item.getIsLock()!=0){
            view.setVisibility(View.VISIBLE);
            // Joining with "" turns a null name into the text "null".
            textView.setText(""+item.getCatalogName());
            ImageView currImg=helper.getView(R.id.iv_pic);
            GlideUtils.loadImg(currImg,item.getCatalogImage());

        }else{
            view.setVisibility(View.GONE);
            textView.setText(""+item.getCatalogName());
            ImageView currImg=helper.getView(R.id.iv_pic);
            GlideUtils.loadImg(currImg,item.getCatalogImage());

        }

    }
}
