/*
 * Binds course products into home_recy_class_product_list_item. Each row switches by item state
 * between an unbought look (price and buy button) and a bought look (study label and study
 * button). Taps on either button are registered on the holder. The screen that owns the adapter
 * receives them through BaseQuickAdapter's child-click listener, not in this class.
 */
package com.cc.home.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;

import java.util.List;

/**
 * 课程
 */
public class HomeClassProductListAdapter extends BaseQuickAdapter<CourseProductInfosBean, BaseViewHolder> {

    public HomeClassProductListAdapter() {

        super(R.layout.home_recy_class_product_list_item);
    }

    @Override
    public void setNewData(@Nullable List<CourseProductInfosBean> data) {

        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseProductInfosBean item) {

        TextView tvComnoStudy=helper.getView(R.id.tv_comno_study);
        TextView tvComnoPrice=helper.getView(R.id.tv_comno_price);
        SuperTextView btnStudy=helper.getView(R.id.btn_study);
        SuperTextView btnBuy=helper.getView(R.id.btn_buy);

        //适配器中的按钮控件添加点击事件
        helper.addOnClickListener(R.id.btn_study);
        // Both buttons are registered on every bind, whichever one is visible. A view set to GONE
        // receives no touches, so only the shown button can fire.
        helper.addOnClickListener(R.id.btn_buy);

        if(item.getState()==0){//未购买
            tvComnoStudy.setVisibility(View.GONE);
            tvComnoPrice.setVisibility(View.VISIBLE);
            btnStudy.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);

            // The converted price is shown after a yuan sign.
            String price= RMBUtils.changeF2Y(item.getMealPrice()+"");
            tvComnoPrice.setText("¥"+price);
            helper.setText(R.id.tv_priduct_name, item.getMealName());

            ImageView  currImg=helper.getView(R.id.iv_product_pic);
            GlideUtils.loadImg(currImg,item.getMealUrl());

        }else if(item.getState()==1){//已购买
            tvComnoStudy.setVisibility(View.VISIBLE);
            tvComnoPrice.setVisibility(View.GONE);
            btnStudy.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            helper.setText(R.id.tv_priduct_name, item.getMealName());

            ImageView  currImg=helper.getView(R.id.iv_product_pic);
            GlideUtils.loadImg(currImg,item.getMealUrl());

        }
    }

}
