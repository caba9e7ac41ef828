package com.cc.common.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling page of the home and college tabs; the screens watch its scroll to restyle their
 * title bars.
 */
public class StickyNestedScrollView extends NestedScrollView {

    /**
     * Same behaviour as NestedScrollView; only the constructors are declared.
     */
    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
