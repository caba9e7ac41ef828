/*
 * Shows the user's chapter progress rows: the chapter word, the learned time as minutes:seconds,
 * and whether a work was submitted, with its score. convert parses the learn-time string and
 * formats it with formattime.
 */
package com.cc.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;

import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//我的课程列表
public class HomeMyCoursesAdapter extends BaseQuickAdapter<HomeMyCoursesBean.DataBean, BaseViewHolder> {

    public HomeMyCoursesAdapter() {

        super(R.layout.home_my_courses_item);
    }

    @Override
    public void setNewData(@Nullable List<HomeMyCoursesBean.DataBean> data) {

        super.setNewData(data);
    }


    // 秒数转换为 分:秒
    public static String formattime(long seconds){
        //单位秒
        String tmin=""+seconds/60;
        // Both parts are padded to two digits, but minutes are not capped at 59. For example, 125
        // gives "02:05" and 3725 gives "62:05".
        String tsec=""+seconds%60;
        if(tmin.length()<2){
            tmin="0"+tmin;
        }
        if(tsec.length()<2){
            tsec="0"+tsec;
        }
        return tmin+":"+tsec;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeMyCoursesBean.DataBean item) {

        Typeface customFont = ResourcesCompat.getFont(mContext, com.cc.common.R.font.hyc);
        TextView tvchword=helper.getView(R.id.tv_chapter_word);
        tvchword.setTypeface(customFont);
        TextView tvleatime=helper.getView(R.id.tv_learn_time);
        TextView tvsubworks=helper.getView(R.id.tv_is_submit_works);
        tvsubworks.setTypeface(customFont);
        TextView tvsources=helper.getView(R.id.tv_work_sources);
        tvsources.setTypeface(customFont);

        tvchword.setText(item.getChapterWord());
        // The learn time is parsed as a decimal and cut to whole seconds, so "90.7" becomes 90 and
        // shows "01:30". An empty string shows "0".
        if(item.getLearnTime().length()>0){
            long learnSeconds=Double.valueOf(item.getLearnTime()).longValue();
            tvleatime.setText(formattime(learnSeconds));
        }else{
            tvleatime.setText("0");
        }
        // Any non-empty score counts as a submitted work. Otherwise the score view is cleared, so
        // a reused row does not keep an old score.
        if(!item.getWorkScore().equals("")){
            tvsubworks.setText("是");
            tvsources.setText(item.getWorkScore());
        }else{
            tvsubworks.setText("否");
            tvsources.setText("");
        }
    }
}
