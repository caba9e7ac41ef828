// Stand-in for UIWidget (util.StatusBarUtil): the status bar's height.
package com.aries.ui.util;

import android.content.res.Resources;

public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Height of the status bar in px, from the system's status_bar_height dimension (0 when absent). */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
