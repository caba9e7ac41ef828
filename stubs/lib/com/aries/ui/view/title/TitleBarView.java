// Stand-in for UIWidget (view.title.TitleBarView): a title bar with a left (back), a main (title) and a right TextView.
package com.aries.ui.view.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Reads no XML attributes of its own: texts are set in code. The left text shows a back arrow
 * until setLeftTextDrawable changes it; a click on it calls the listener of setOnLeftTextClickListener.
 */
public class TitleBarView extends FrameLayout {
    private final TextView mLeftText;
    private final TextView mMainText;
    private final TextView mRightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        mLeftText = text(16, Gravity.START | Gravity.CENTER_VERTICAL);
        mMainText = text(18, Gravity.CENTER);
        mRightText = text(15, Gravity.END | Gravity.CENTER_VERTICAL);
        setLeftTextDrawable(new BackArrow(dp));
    }

    private TextView text(int sp, int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine();
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** Gravity.LEFT/START: the left text; Gravity.RIGHT/END: the right text; anything else: the title. */
    public TextView getTextView(int gravity) {
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                return mLeftText;
            case Gravity.RIGHT:
            case Gravity.END:
                return mRightText;
            default:
                return mMainText;
        }
    }

    public TitleBarView setTitleMainText(CharSequence title) {
        mMainText.setText(title);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setLeftTextDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mLeftText.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        return setLeftTextDrawable(resId == 0 ? null : getResources().getDrawable(resId));
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Sets the bar's height in px. */
    public TitleBarView setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setMinimumHeight(0);
        setLayoutParams(params);
        return this;
    }

    /** The default back arrow: a grey chevron drawn in code. */
    private static class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        BackArrow(float dp) {
            this.dp = dp;
            paint.setColor(Color.parseColor("#333333"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * dp);
        }

        @Override
        public void draw(Canvas canvas) {
            Path path = new Path();
            path.moveTo(14 * dp, 4 * dp);
            path.lineTo(6 * dp, 12 * dp);
            path.lineTo(14 * dp, 20 * dp);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (20 * dp);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (24 * dp);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
