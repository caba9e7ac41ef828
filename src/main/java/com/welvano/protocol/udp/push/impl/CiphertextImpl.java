/*
 * Reversibly scrambles bytes with a key taken from today's date, working on a copy so the input
 * array is left untouched. encrypt inverts every byte, then replaces each byte whose index is a
 * multiple of the day of week, index 0 included, with day-of-year minus that byte. decrypt undoes
 * the two steps in reverse order.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 密文实现类
 *
 * 	bytes 数组每个字节取反
 * 	下标为当前星期数倍数的字节，再以当年第几天减去该字节数值
 *
 *
 */
public class CiphertextImpl implements GYP.Ciphertext {

    private int[] code() {
        Calendar instance = Calendar.getInstance();
        return new int[]{instance.get(Calendar.DAY_OF_WEEK), instance.get(Calendar.DAY_OF_YEAR)};
    }

    /**
     * 加密.
     */
    @Override
    public byte[] encrypt(byte[] bytes) {
        byte[] temp = Arrays.copyOf(bytes, bytes.length);
        int[] code = code();
        $.Each.array(temp, (i, v, e) -> temp[i] = (byte) (0xff - (Byte) v));
        $.Each.array(temp, (i, v, e) -> {
            if (i % code[0] == 0) {
                temp[i] = (byte) (code[1] - (Byte) v);
            }
        });
        return temp;
    }

    /**
     * 解密.
     */
    @Override
    public byte[] decrypt(byte[] bytes) {
        byte[] temp = Arrays.copyOf(bytes, bytes.length);
        int[] code = code();
        // Reverses encrypt only when code() yields the same day; e.g. weekday 3, day 100, byte
        // 0x10: encrypt gives 0xEF then 117, decrypt gives 0xEF then 0x10.
        $.Each.array(temp, (i, v, e) -> {
            if (i % code[0] == 0) {
                temp[i] = (byte) (code[1] - (Byte) v);
            }
        });
        $.Each.array(temp, (i, v, e) -> temp[i] = (byte) (0xff - (Byte) v));
        return temp;
    }

}
