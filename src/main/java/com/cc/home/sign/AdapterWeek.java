/*
 * Fixed seven-cell header. getCount is the length of WEEK, and each cell shows one entry, Sunday
 * first. That is the same order DateUtil.getFirstDayOfWeek counts in, so the header lines up with
 * AdapterDate's grid.
 */
package com.cc.home.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.home.R;

/**
 * 签到日历的星期表头：日 一 二 三 四 五 六
 */
public class AdapterWeek extends BaseAdapter {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Context context;

    public AdapterWeek(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is reset, so a cell is inflated only when no
        // view is handed back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_sign_week_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_week)).setText(WEEK[position]);
        return convertView;
    }
}
