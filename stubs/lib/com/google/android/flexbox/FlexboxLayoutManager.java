// Stand-in for flexbox (com.google.android.flexbox.FlexboxLayoutManager): a support RecyclerView layout manager that puts items in rows, wrapping to the next row when full, scrolling vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Lays every item out (no recycling: meant for short lists); only the row directions are honoured. */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // WRAP_REVERSE wraps as WRAP here, with rows still stacked top to bottom; the library
        // stacks them in reverse.
        boolean wrap = flexWrap != FlexWrap.NOWRAP;
        boolean reverse = flexDirection == FlexDirection.ROW_REVERSE;
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            // Item flexGrow, flexShrink and alignSelf are ignored: a row never grows or shrinks
            // its items, so an item wider than the line overflows it instead of being shrunk as in
            // the library.
            if (wrap && !line.isEmpty() && lineWidth + width > available) {
                top += layoutLine(line, available - lineWidth, top, reverse);
                line.clear();
                lineWidth = 0;
            }
            line.add(child);
            lineWidth += width;
        }
        if (!line.isEmpty()) {
            top += layoutLine(line, available - lineWidth, top, reverse);
        }
        contentHeight = top + getPaddingBottom();
        int maxScroll = Math.max(0, contentHeight - getHeight());
        scrollY = Math.min(scrollY, maxScroll);
        offsetChildrenVertical(-scrollY);
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    /** Places one row, sharing free space as justifyContent says; returns the row height. */
    private int layoutLine(List<View> line, int free, int top, boolean reverse) {
        int n = line.size();
        free = Math.max(0, free);
        int start = 0;
        int gap = 0;
        switch (justifyContent) {
            case JustifyContent.FLEX_END:
                start = free;
                break;
            case JustifyContent.CENTER:
                start = free / 2;
                break;
            case JustifyContent.SPACE_BETWEEN:
                // Free space is shared by integer division, unlike the library's fractional
                // spacing: 11 free px over 3 items gives gaps of 5, leaving 1 px at the row's end.
                gap = n > 1 ? free / (n - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                gap = free / n;
                start = gap / 2;
                break;
            case JustifyContent.SPACE_EVENLY:
                gap = free / (n + 1);
                start = gap;
                break;
            default:
                break;
        }
        int x = start;
        int height = 0;
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int left = x + lp.leftMargin;
            if (reverse) {
                left = getWidth() - getPaddingRight() - left - w;
            } else {
                left += getPaddingLeft();
            }
            layoutDecorated(child, left, top + lp.topMargin, left + w, top + lp.topMargin + h);
            x += w + lp.leftMargin + lp.rightMargin + gap;
            height = Math.max(height, h + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, contentHeight - getHeight());
        int consumed = Math.max(-scrollY, Math.min(dy, maxScroll - scrollY));
        scrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
