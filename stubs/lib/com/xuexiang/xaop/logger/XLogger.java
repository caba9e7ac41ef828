// Stand-in for XAOP (com.xuexiang.xaop.logger.XLogger): debug log lines through android.util.Log while debug is on.
package com.xuexiang.xaop.logger;

import android.util.Log;

public final class XLogger {
    private static final String TAG = "XAOP";
    private static boolean sDebug;

    private XLogger() {
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
