package com.cc.common.utils;

import java.math.BigDecimal;

/**
 * Money comes from the server in fen (cents); the screens show yuan with two decimals.
 */
public class RMBUtils {

    public static String changeF2Y(String fen) {
        // E.g. "1234" gives "12.34" and "5" gives "0.05"; text that is not a number throws.
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
