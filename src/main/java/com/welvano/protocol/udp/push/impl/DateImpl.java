/*
 * Date utilities built around parse, which turns a number, Date, Calendar, TimeSingle or text in
 * one of several layouts into epoch milliseconds. With no argument, parse uses the current time.
 * reset, interval, show, showChinese and the timeShow family all call parse first, then format,
 * truncate, divide or hand the millisecond difference to $.Other.customShow. getDays stands apart
 * and computes month lengths from a zero-based month.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.exception.CommonRunException;

import gyp.tool.bean.TimeSingle;
import gyp.tool.enums.DateType;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间实现类
 *
 *
 */
public class DateImpl implements GYP.Date {

    /**
     * 转为 Long 类型时间
     */
    @Override
    public Long parse(Object... time) {
        Object time_ = checkTime(time);
        if (time_ instanceof Number) {
            return ((Number) time_).longValue();
        } else if (time_ instanceof Date) {
            return ((Date) time_).getTime();
        } else if (time_ instanceof Calendar) {
            return ((Calendar) time_).getTimeInMillis();
        } else if (time_ instanceof TimeSingle) {
            return ((TimeSingle) time_).LONG;
        } else {
            // Text layouts are tried from most to least specific, so digit-only strings of 15 to
            // 17 digits, exactly 14, or exactly 4 go to their patterns first, and any other run of
            // digits, such as a 13-digit count, is read as raw milliseconds.
            String t = String.valueOf(time_);
            if (!$.Null.exec(t)) {
                try {
                    // 毫秒级中文
                    if (t.matches("[0-9]{4}年[0-9]{1,2}月[0-9]{1,2}日 [0-9]{1,2}时[0-9]{1,2}分[0-9]{1,2}秒[0-9]+毫秒")) {
                        return DateType.MILLISECOND_CHINESE.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}.[0-9]+")) {
                        // 毫秒
                        return DateType.MILLISECOND.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}年[0-9]{1,2}月[0-9]{1,2}日[0-9]{1,2}时[0-9]{1,2}分[0-9]{1,2}秒")) {
                        // 秒级中文
                        return DateType.SECOND_CHINESE.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}")) {
                        // 秒级
                        return DateType.SECOND.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}")) {
                        // 分钟级
                        return DateType.MINUTE.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}")) {
                        // 小时级
                        return DateType.HOUR.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}")) {
                        // 日期级
                        return DateType.DATE.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}-[0-9]{1,2}")) {
                        // 月份级
                        return DateType.MONTH.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{15,17}")) {
                        // 无分隔符毫秒级
                        return DateType.MILLISECOND_UNSIGNED.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{14}")) {
                        // 无分隔符秒级
                        return DateType.SECOND_UNSIGNED.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]{4}")) {
                        // 年份级
                        return DateType.YEAR.sdf.parse(t).getTime();
                    } else if (t.matches("[0-9]+")) {
                        return Long.parseLong(t);
                    }
                } catch (ParseException e) {
                    // ParseException is rethrown unchecked, so callers only ever see runtime
                    // exceptions from parse.
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached for text that fails the $.Null.exec check or that matches none of the layouts
        // above.
        throw new CommonRunException("无效的时间格式 `*`", time_);
    }

    /**
     * 得到天数
     *
     * @param year  年份
     * @param month 月份（从0开始）
     */
    @Override
    public int getDays(int year, int month) {
        // Months above 11 wrap, so 13 becomes 1, February, which uses the Gregorian leap rule:
        // 2000 gives 29 and 1900 gives 28.
        if (month > 11) {
            month = month % 12;
        }
        if (month == 1) {
            // 闰年
            return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) ? 29 : 28;
        } else {
            // 4、6、9、11月（下标3、5、8、10）为30天
            if (month == 3 || month == 5 || month == 8 || month == 10) {
                return 30;
            }
        }
        return 31;
    }

    /**
     * 重置为指定类型时间
     *
     * @param dateType 日期类型
     */
    @Override
    public Long reset(DateType dateType, Object... time) {
        // Formatting with the type's pattern drops every field finer than that pattern shows, and
        // parsing the text back gives the milliseconds of that truncated time.
        String format = dateType.sdf.format(parse(time));
        try {
            return dateType.sdf.parse(format).getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 间隔 `结果=时间2-时间1`
     *
     * @param reference 时间1
     * @param type      时间单位
     * @param time      时间2
     * @return
     */
    @Override
    public Double interval(Object reference, DateType type, Object... time) {
        Long timeMillis = parse(time);
        Long referenceMillis = parse(reference);
        // Positive when time is after reference; with no time argument, the current time is used.
        double interval = timeMillis - referenceMillis;
        // Cases fall through, so each unit divides by its own factor and every smaller one: DATE
        // divides by 24, 60, 60 and 1000, turning 172800000 ms into 2.0, while MONTH and YEAR
        // count 30 and 360 days. MILLISECOND reaches default and stays in milliseconds.
        switch (type) {
            case YEAR:
                interval = interval / 12;
            case MONTH:
                interval = interval / 30;
            case DATE:
                interval = interval / 24;
            case HOUR:
                interval = interval / 60;
            case MINUTE:
                interval = interval / 60;
            case SECOND:
                interval = interval / 1000;
            default:
                // ignore
                break;
        }
        return $.Math.div(interval);
    }

    /**
     * 展示到毫秒 年月日 时分秒 毫秒
     */
    @Override
    public String show(Object... time) {
        return DateType.MILLISECOND.sdf.format(parse(time));
    }

    /**
     * 展示到毫秒 xxxx年xx月xx日 xx时xx分xx秒 xx毫秒
     */
    @Override
    public String showChinese(Object... time) {
        return DateType.MILLISECOND_CHINESE.sdf.format(parse(time));
    }

    /**
     * 时间展示
     *
     * @param reference
     * @param time
     * @return
     */
    @Override
    public String timeShow(Object reference, Object... time) {
        // Unit names line up by index with the ratio positions in the custom timeShow, from
        // milliseconds at 0 up to years at 6; the value's sign is dropped.
        String[] unit = new String[]{
                "毫秒"
                , "秒"
                , "分钟"
                , "小时"
                , "天"
                , "个月"
                , "年"
        };
        return timeShow(reference, (interval, index) -> $.Math.div(Math.abs(interval)) + unit[index]
                , time);
    }

    /**
     * 时间展示偏移
     */
    @Override
    public String timeShowOffset(Object reference, Object... time) {
        String[] unit = new String[]{
                "现在"
                , "秒"
                , "分钟"
                , "小时"
                , "天"
                , "个月"
                , "年"
        };
        // Index 0 prints 现在 in place of a value; otherwise a negative value is marked 后 and any
        // other value 前.
        return timeShow(reference, (interval, index) -> {
                    if (index == 0) {
                        return "现在";
                    } else {
                        return $.Math.div(Math.abs(interval)) + unit[index] + (interval < 0 ? "后" : "前");
                    }
                }
                , time);
    }

    /**
     * 时间展示自定义
     */
    @Override
    public String timeShow(Object reference, GYP.Fun.R2<Double, Integer, String> handle, Object... time) {
        Long timeMillis = parse(time);
        Long referenceMillis = parse(reference);
        // 相邻单位之间的换算比例
        int[] ratios = new int[]{1, 1000, 60, 60, 24, 30, 12};
        // Ratios are the step factors between neighbouring units in the unit tables, from 1000 for
        // milliseconds to seconds up to 12 for months to years; the difference passed on is time
        // minus reference.
        return $.Other.customShow(timeMillis - referenceMillis, ratios, handle);
    }


    /**
     * 时间数组获取当前时间
     *
     * @param time 时间
     * @return
     */
    private Object checkTime(Object... time) {
        // Gives the current time in milliseconds when no argument is passed, else the first
        // argument; any further arguments are ignored.
        return time.length == 0 ? System.currentTimeMillis() : time[0];
    }

}
