package com.cc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar set from a count and its maximum.
 */
public class MyProgressbar extends ProgressBar {

    public MyProgressbar(Context context) {
        this(context, null);
    }

    public MyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgress(int progress, int max) {
        // Max goes first: setProgress clamps to the current max, so the other order could cut the
        // progress short.
        setMax(max);
        setProgress(progress);
    }
}
