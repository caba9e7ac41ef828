/*
 * Binds course-package rows into home_all_class_item. Each bind applies a bundled font to five
 * text views and shows either the price or a study label, depending on the item's state. It then
 * picks one of three looks: the discount tag with the big title, an image with the small title, or
 * the big title alone. insertLineBreaks splits the meal name at the item's positions so the name
 * wraps where the data says.
 */
package com.cc.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.home.R;
import com.cc.home.entry.HomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 所有课程三个列表
 */
public class HomeAllClassAdapter extends BaseQuickAdapter<HomeBean.DataBean.CourseProductInfoListBean ,BaseViewHolder> {

    public HomeAllClassAdapter() {

        super(R.layout.home_all_class_item);
    }

    @Override
    public void setNewData(@Nullable List<HomeBean.DataBean.CourseProductInfoListBean> data) {

        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeBean.DataBean.CourseProductInfoListBean item) {

        Typeface customFont = ResourcesCompat.getFont(mContext, com.cc.common.R.font.simkai);
        LinearLayout linearLayout=helper.getView(R.id.linearSmall);
        TextView textView=helper.getView(R.id.tvBig);
        textView.setTypeface(customFont);
        TextView tvTejia=helper.getView(R.id.tvTejia);
        tvTejia.setTypeface(customFont);
        TextView tvPrice=helper.getView(R.id.tv_price_a);
        tvPrice.setTypeface(customFont);
        TextView tvSmall=helper.getView(R.id.tvSmall);
        tvSmall.setTypeface(customFont);
        TextView tvShow=helper.getView(R.id.tvShow);
        tvShow.setTypeface(customFont);

        String price= RMBUtils.changeF2Y(item.getMealPrice()+"");//分转换为元
        String showWordUrl=item.getShowWordUrl();
        String name=item.getMealName();
        String shownName="";
        // A null position list keeps the raw meal name. An empty list also gives the name back
        // unchanged from insertLineBreaks.
        if(item.getPosition()!=null){
            shownName=insertLineBreaks(item.getMealName(),item.getPosition());
        }else{
            shownName=name;
        }

        // State 0 shows the price with the unit on a second line. Any other state shows a study
        // label in place of a price.
        if(item.getState()==0){
            tvPrice.setText(price+"\n"+"元");
        }else{
            tvPrice.setText("学习");
        }

        // The remark is wrapped in parentheses. The view is hidden when the remark is empty, so a
        // recycled row does not keep an old remark.
        if(!TextUtils.isEmpty(item.getMealRemark())){
            tvShow.setVisibility(View.VISIBLE);
            tvShow.setText("("+item.getMealRemark()+")");
        }else{
            tvShow.setVisibility(View.GONE);
        }

        // Discount 1 wins over showWordUrl: the discount tag shows and the image row stays hidden
        // even when an image URL exists.
        if(item.getDiscount()==1){
            tvTejia.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(shownName);
        }else{
           tvTejia.setVisibility(View.GONE);
           // Each branch sets both the image row and the big title visible or gone, because
           // holders are reused across items.
           if (!TextUtils.isEmpty(showWordUrl)) {//图片和文案
           linearLayout.setVisibility(View.VISIBLE);
           textView.setVisibility(View.GONE);
           ImageView currImg=helper.getView(R.id.ivPic);
           GlideUtils.loadImg(currImg,item.getShowWordUrl());
           tvSmall.setText(shownName);
           }else{//文案
           linearLayout.setVisibility(View.GONE);
           textView.setVisibility(View.VISIBLE);
           textView.setText(shownName);
          }
        }


    }

    // 按给定位置插入换行
    public String insertLineBreaks(String str, List<Integer> positions) {
        // Each position counts from the start of what remains after the previous cut, not from the
        // start of the original string. For "ABCDEF" with [2, 2], the loop appends "AB\n" and
        // keeps "CDEF", then appends "CD\n" and keeps "EF", and the last pass appends "EF", giving
        // "AB\nCD\nEF". A position beyond the remaining length throws IndexOutOfBoundsException.
        StringBuilder result = new StringBuilder();
        // k stays 0 because str is cut down after every pass, so each slice starts at the front.
        int k = 0;
        for (int i = 0; i < positions.size(); i++) {

            result.append(str, k, positions.get(i));
            result.append("\n");
            str = str.substring(positions.get(i));
            if (i == positions.size() - 1) {
                result.append(str);
            }

        }
        // With an empty list the loop never runs and the string comes back unchanged.
        return positions.isEmpty() ? str : result.toString();
    }
}
