/*
 * Reversibly scrambles bytes with the current weekday and day of year, working on a copy of the
 * first length bytes, so both ends must be on the same local date.
 */
package com.welvano.protocol.udp.push.encrypt;

import java.util.Calendar;

@SuppressWarnings("SuspiciousNameCombination")// 数据处理
public class DataDeal {
    public static byte[] encrypt(byte[] bytes, int length) {
        return make(false, bytes, length);
    }

    public static byte[] decode(byte[] bytes, int length) {
        return make(true, bytes, length);
    }

    private static byte[] make(boolean decode, byte[] bytes, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(bytes, 0, temp, 0, length);

        int weekIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);// 获取星期
        int dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);// 获取天数
        // With day 40 and byte 10 at index 0: encrypt gives 255-10 = 245 (-11 as a byte), then
        // 40-(-11) = 51; decode gives 40-51 = -11, then 255-(-11) = 266, which wraps to 10.
        for (int i = 0; i < temp.length; i += decode ? weekIndex : 1)
            temp[i] = (byte) ((decode ? dayIndex : 255) - temp[i]);

        for (int i = 0; i < temp.length; i += decode ? 1 : weekIndex)
            temp[i] = (byte) ((decode ? 255 : dayIndex) - temp[i]);

        return temp;
    }
}
