// Stand-in for XPopup (core.CenterPopupView): a popup whose content sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    FrameLayout.LayoutParams contentParams() {
        int width = popupInfo.maxWidth == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (popupInfo.maxWidth == ViewGroup.LayoutParams.MATCH_PARENT || getChildCount() == 0) {
            return;
        }
        // a positive maxWidth caps the content's width; a layout that asks for its parent's width
        // gets maxWidth, or without one four fifths of the screen
        ViewGroup content = (ViewGroup) getChildAt(0);
        int width = popupInfo.maxWidth > 0 ? popupInfo.maxWidth : getMeasuredWidth() * 4 / 5;
        boolean fill = content.getChildCount() > 0
                && content.getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        if (fill || popupInfo.maxWidth > 0 && content.getMeasuredWidth() > width) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }
}
