/*
 * Builds a month grid for a GridView. The constructor fills two parallel lists, day numbers and
 * signed flags, once from the current date, and getView only reads them. Leading blank cells push
 * day 1 under its weekday column, matching the Sunday-first headings of AdapterWeek.
 */
package com.cc.home.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 本月签到日历：前面空到 1 号的星期，已签到的日子打勾（signTimes 为 "yyyy-MM-dd"）。
 */
public class AdapterDate extends BaseAdapter {
    private final Context context;
    /**
     * Same length and indexing as signed. A 0 marks a blank cell before the 1st.
     */
    private final List<Integer> days = new ArrayList<>();
    private final List<Boolean> signed = new ArrayList<>();

    public AdapterDate(Context context) {
        this(context, new ArrayList<String>());
    }

    public AdapterDate(Context context, List<String> signTimes) {
        this.context = context;
        // If the 1st is a Wednesday, getFirstDayOfWeek gives 3, so three 0 cells come first and
        // day 1 sits at position 3.
        for (int i = 0; i < DateUtil.getFirstDayOfWeek(); i++) {
            days.add(0);
            signed.add(false);
        }
        for (int day = 1; day <= DateUtil.getCurrentMonthDays(); day++) {
            days.add(day);
            // Exact string match against DateUtil's "yyyy-MM-dd" form of this month's day. A
            // record in any other form, or from another month, never ticks a cell.
            signed.add(signTimes.contains(DateUtil.getCurrentMonthDate(day)));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_sign_date_item, parent, false);
        }
        TextView tvDay = convertView.findViewById(R.id.tv_date);
        ImageView ivSigned = convertView.findViewById(R.id.iv_signed);
        int day = days.get(position);
        tvDay.setText(day == 0 ? "" : String.valueOf(day));
        // Compared by day number only. Blank cells hold 0 and never match, since getCurrentDay is
        // at least 1.
        tvDay.setSelected(day == DateUtil.getCurrentDay());
        // INVISIBLE, unlike GONE, keeps the tick's room in the layout whether or not the day was
        // signed.
        ivSigned.setVisibility(signed.get(position) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
