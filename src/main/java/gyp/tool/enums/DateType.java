/*
 * Pairs each time granularity with one date pattern and the length of one unit in milliseconds.
 * YEAR and MONTH get null because their length varies. Each constant builds its SimpleDateFormat
 * once, and that one instance is shared by every user of the constant.
 */
package gyp.tool.enums;

import java.text.SimpleDateFormat;

/**
 * 时间类型：格式 sdf 与一个单位的毫秒数 millisecond（年、月不定长，为 null）
 */
public enum DateType {
    YEAR("yyyy", null),
    MONTH("yyyy-MM", null),
    /**
     * 86400000 is 24 × 60 × 60 × 1000 milliseconds. HOUR, MINUTE and SECOND follow the same way.
     */
    DATE("yyyy-MM-dd", 86400000L),
    HOUR("yyyy-MM-dd HH", 3600000L),
    MINUTE("yyyy-MM-dd HH:mm", 60000L),
    SECOND("yyyy-MM-dd HH:mm:ss", 1000L),
    MILLISECOND("yyyy-MM-dd HH:mm:ss.SSS", 1L),
    SECOND_CHINESE("yyyy年MM月dd日HH时mm分ss秒", 1000L),
    MILLISECOND_CHINESE("yyyy年MM月dd日 HH时mm分ss秒SSS毫秒", 1L),
    SECOND_UNSIGNED("yyyyMMddHHmmss", 1000L),
    MILLISECOND_UNSIGNED("yyyyMMddHHmmssSSS", 1L);

    public final SimpleDateFormat sdf;
    public final Long millisecond;

    DateType(String pattern, Long millisecond) {
        this.sdf = new SimpleDateFormat(pattern);
        this.millisecond = millisecond;
    }
}
