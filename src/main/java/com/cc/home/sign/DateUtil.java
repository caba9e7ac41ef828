/*
 * Each method asks Calendar for the current time on its own, so values from separate calls can
 * disagree if the month turns between them.
 */
package com.cc.home.sign;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 签到日历用到的日期计算（当前月）。
 */
public class DateUtil {
    /** 签到记录 signTimes 的日期格式 */
    private static final String SIGN_FORMAT = "yyyy-MM-dd";

    /** 如 "2019年12月" */
    public static String getCurrentYearAndMonth() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
    }

    /** 本月天数 */
    public static int getCurrentMonthDays() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 本月 1 号是星期几：0 = 星期日 ... 6 = 星期六 */
    public static int getFirstDayOfWeek() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives the 0 to 6 range the
        // grid needs.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** 本月第 day 天，格式同 signTimes */
    public static String getCurrentMonthDate(int day) {
        Calendar c = Calendar.getInstance();
        // Only the day changes; year and month stay the current ones.
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(SIGN_FORMAT, Locale.CHINA).format(c.getTime());
    }

    /** 今天是本月第几天 */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
