// Stand-in for XAOP (com.xuexiang.xaop.XAOP): keeps the settings; this build weaves no aspects, so the annotations have no effect.
package com.xuexiang.xaop;

import android.app.Application;

import com.xuexiang.xaop.logger.XLogger;

public final class XAOP {
    private static Application sContext;
    private static int sPriority;

    private XAOP() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Application getContext() {
        return sContext;
    }

    /** Turns XLogger's output on or off. */
    public static void debug(boolean isDebug) {
        XLogger.debug(isDebug);
    }

    public static void setPriority(int priority) {
        sPriority = priority;
    }

    public static int getPriority() {
        return sPriority;
    }
}
