/*
 * Binds points-ranking entries to rows, showing the user name, score and photo with the cc_logo
 * image as placeholder. Ranks 1, 2 and 3 show a gold, silver or copper image in place of the rank
 * number. Every other rank shows the number as text.
 */
package com.cc.personal.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.utils.GlideUtils;
import com.cc.personal.R;
import com.cc.personal.data.PersonalPointsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalPointsRankingAdapter extends BaseQuickAdapter<PersonalPointsBean.DataBean, BaseViewHolder> {

    public PersonalPointsRankingAdapter() {
        super(R.layout.personal_points_ranking_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<PersonalPointsBean.DataBean> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalPointsBean.DataBean item) {
        TextView tv = (TextView) helper.getView(R.id.tv_ranking);
        ImageView iv = (ImageView) helper.getView(R.id.pic_ranking);
        // Concatenating with "" turns a null name or score into the text "null" instead of
        // throwing.
        helper.setText(R.id.tv_username, "" + item.getUserName());
        helper.setText(R.id.tv_userscore, "" + item.getUserScore());
        tv.setText(item.getRankNo() + "");

        // R.mipmap.cc_logo is passed to GlideUtils together with the user photo URL, so the row
        // shows that logo in place of the photo.
        GlideUtils.loadImg((ImageView) helper.getView(R.id.img_circle_pic),R.mipmap.cc_logo,item.getUserPhoto());

        // Rows are recycled, so the number is made visible and the medal hidden first. Without
        // this reset, a row that once held rank 1 would keep its medal when rebound to rank 7.
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        // The three checks cannot overlap; e.g. rank 2 skips the first branch, then shows the
        // silver image and hides the number text.
        if (Integer.valueOf(item.getRankNo()) == 1) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.gold);
        }
        if (Integer.valueOf(item.getRankNo()) == 2) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.silver);
        }
        if (Integer.valueOf(item.getRankNo()) == 3) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.copper);
        }

    }
}
