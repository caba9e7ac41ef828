/*
 * Formats a Long for display. Without a handle or divisor table, customShow puts thousands
 * separators into the digits. Otherwise it divides by the running product of div entries until the
 * quotient drops below 1, then passes the last quotient and its index to handle. fileSize uses
 * steps of 1024 with byte unit names and three decimals.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

public class OtherImpl implements GYP.Other {

    @Override
    public String fileSize(Long number) {
        return customShow(number, new int[]{1, 1024, 1024, 1024, 1024}, (v, p) -> {
            return ($.Math.format(v, 3)) +
                    (("B,KB,MB,GB,TB").split(","))[p];
        });
    }

    @Override
    public String customShow(Long number, int[] div, GYP.Fun.R2<Double, Integer, String> handle) {
        if (handle == null || div == null) {
            String string = String.valueOf(number);
            int rem = string.length() % 3;
            return ($.Each.exec(string, (index, ch, stop, res) -> {
                // rem is the count of leading digits before the first comma, e.g. "1234567" has
                // rem 1, so commas go before indexes 1 and 4, giving 1,234,567.
                if (!stop && index != 0 && (index + 3 - rem) % 3 == 0) res.append(",");
                res.append(ch);
            }, new StringBuilder())).toString();
        }
        // divisor starts at div[0] and is multiplied by div[0] again on the first pass, so the
        // first quotient divides by div[0] squared.
        double divisor = div[0], last = number;
        int lastPoint = 0;
        for (int point = 0; point < div.length; point++) {
            // e.g. fileSize(3500000): the quotients are 3500000, about 3418 and about 3.34, then
            // about 0.003 breaks. handle gets (3.3379, 2), which gives "3.338MB". For 0 the loop
            // breaks at once and "0.0B" results.
            double res = number / (divisor *= div[point]);
            if (!(res >= 1)) break;
            last = res;
            lastPoint = point;
        }
        try {
            return handle.exec(last, lastPoint);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
