/*
 * A TextView that, when selected, fills a white shape behind its text and fakes bold type.
 * setMSelected keeps the selected flag and the bold style together and asks for a redraw. onDraw
 * paints the shape before calling super, so the text is drawn on top of it.
 */
package com.cc.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页“公开课 / 学院风采”切换标签：选中时在文字下画一块梯形底（左上角斜切），文字加粗。
 * 布局中 app:ladderSelected 给出初始选中状态。
 */
public class LadderTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LadderTextView(Context context) {
        this(context, null);
    }

    public LadderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LadderTextView);
        setMSelected(a.getBoolean(R.styleable.LadderTextView_ladderSelected, false));
        a.recycle();
    }

    public void setMSelected(boolean selected) {
        setSelected(selected);
        getPaint().setFakeBoldText(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            int w = getWidth(), h = getHeight();
            path.reset();
            // The top edge starts h/2 in from the left, which slants the top-left corner. For a
            // view 40 px high, the top starts at x = 20 while the bottom runs from x = 0.
            path.moveTo(h / 2f, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
