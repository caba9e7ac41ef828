// Stand-in for SuperTextView by coorchice (com.coorchice.library.SuperTextView): a TextView drawing a solid rounded background.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Reads only the usual TextView attributes (android:background, android:text...). setSolid(color)
 * fills a rectangle with 5dp corners behind the text, over any background; the default is no fill.
 */
public class SuperTextView extends TextView {
    private final Paint mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mSolid = Color.TRANSPARENT;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setSolid(int color) {
        mSolid = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSolid != Color.TRANSPARENT) {
            // The corner is fixed at 5dp; the library takes it from setCorner or stv_corner.
            float corner = 5 * getResources().getDisplayMetrics().density;
            mSolidPaint.setColor(mSolid);
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, corner, corner, mSolidPaint);
        }
        super.onDraw(canvas);
    }
}
