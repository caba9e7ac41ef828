/*
 * Binds course products to list rows whose look depends on the product state. State 0 shows the
 * price and a buy button, and state 1 shows a study label and a study button. Both button ids are
 * registered as child clicks, so the hosting screen's child click listener receives buy and study
 * taps and tells them apart by view id.
 */
package com.cc.college.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.CourseProductInfosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;

import java.util.List;

public class CollegeClassProductListAdapter extends BaseQuickAdapter<CourseProductInfosBean, BaseViewHolder> {
    public CollegeClassProductListAdapter() {
        super(R.layout.college_recy_class_product_list_item);
    }

    @Override
    public void setNewData(@Nullable List<CourseProductInfosBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseProductInfosBean item) {
        TextView tvComnoStudy = helper.getView(R.id.tv_comno_study);
        TextView tvComnoPrice = helper.getView(R.id.tv_comno_price);
        SuperTextView btnStudy = helper.getView(R.id.btn_study);
        SuperTextView btnBuy = helper.getView(R.id.btn_buy);
        // These registrations are repeated on every bind, so recycled rows keep reporting both
        // buttons whichever one is visible.
        helper.addOnClickListener(R.id.btn_study);
        helper.addOnClickListener(R.id.btn_buy);
        // Rows are recycled, so each branch sets all four visibilities. A state other than 0 or 1
        // sets nothing, and the row keeps whatever it last showed.
        if (item.getState() == 0) {
            tvComnoStudy.setVisibility(View.GONE);
            tvComnoPrice.setVisibility(View.VISIBLE);
            btnStudy.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            // The meal price is turned into a string and passed to RMBUtils.changeF2Y, and the
            // result is shown after a ¥ prefix.
            String price = RMBUtils.changeF2Y(item.getMealPrice()+"");
            tvComnoPrice.setText("¥"+price);
            helper.setText(R.id.tv_priduct_name,item.getMealName());
            GlideUtils.loadImg((ImageView) helper.getView(R.id.iv_product_pic), item.getMealUrl());
        } else if (item.getState() == 1) {
            tvComnoStudy.setVisibility(View.VISIBLE);
            tvComnoPrice.setVisibility(View.GONE);
            btnStudy.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            helper.setText(R.id.tv_priduct_name,item.getMealName());
            GlideUtils.loadImg((ImageView) helper.getView(R.id.iv_product_pic), item.getMealUrl());
        }

    }
}
