/*
 * Makes the layout square by measuring its height with the width's constraint.
 */
package com.cc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A square cell: its height follows its width.
 */
public class RatioRelativeLayout extends RelativeLayout {

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice means a cell laid out exactly 300 px wide is measured 300
        // px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
