/*
 * Shows one sign-in cell per list entry. Each cell shows its 1-based day and the entry's points.
 * The day count passed in with the list decides which cells look already signed.
 */
package com.cc.home.adapter;

import android.support.annotation.Nullable;

import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeSignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Number of days already signed; 0 means no cell is checked until a count is passed in.
     */
    private int day=0;
    public HomeSignAdapter() {
        super(R.layout.home_sign_item);
    }

    public void setNewData(@Nullable List<String> data,int day) {
        // Stored before setNewData because setNewData triggers the rebind, and convert must
        // already see the new count.
        this.day=day;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        // Positions are 0-based, so position 0 is labelled day 1.
        helper.setText(R.id.tv_day,(position+1)+"天");
        helper.setText(R.id.tv_integral,item+"积分");
        // Days already signed get the checked background
        if(position<day){
            // With day = 3, positions 0, 1 and 2 (days 1 to 3) take this background, and position
            // 3 onward does not.
            helper.setBackgroundRes(R.id.main_view,R.drawable.sign_bg_check);
        }else {
            // Both branches set a background, so a recycled cell never keeps the previous row's
            // state.
            helper.setBackgroundRes(R.id.main_view,R.drawable.sign_bg_uncheck);
        }
    }
}
