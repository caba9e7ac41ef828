package com.cc.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen; subclasses say whether the swipe-back gesture applies to them.
 */
public abstract class SwipeBackActivity extends AppCompatActivity {

    /**
     * True by default; a screen that must not close on a side swipe overrides this with false.
     */
    protected boolean isSwipeBackEnable() {
        return true;
    }
}
