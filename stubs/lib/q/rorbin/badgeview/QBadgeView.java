// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): draws a small red count over its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * bindTarget puts this view in the overlay of the target (or of its parent when the target is not
 * a ViewGroup), over the target's bounds: the layout is left as it is. A target holds one badge: a
 * new bindTarget on it removes the earlier badge.
 */
public class QBadgeView extends View implements Badge {
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private View mTarget;
    private ViewGroup mHost;
    private int mNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private final OnLayoutChangeListener mFollowTarget = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            placeOverTarget();
        }
    };

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#E84E40"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        mOffsetX = mOffsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        unbind();
        QBadgeView old = BOUND.put(targetView, this);
        if (old != null) {
            old.unbind();
        }
        mTarget = targetView;
        // The badge goes into an overlay instead of wrapping the target in a new container as
        // BadgeView does, so the target keeps its place in its parent.
        mHost = targetView instanceof ViewGroup ? (ViewGroup) targetView : (ViewGroup) targetView.getParent();
        mHost.getOverlay().add(this);
        targetView.addOnLayoutChangeListener(mFollowTarget);
        placeOverTarget();
        return this;
    }

    private void unbind() {
        if (mTarget != null) {
            if (BOUND.get(mTarget) == this) {
                BOUND.remove(mTarget);
            }
            mTarget.removeOnLayoutChangeListener(mFollowTarget);
            mHost.getOverlay().remove(this);
            mTarget = null;
        }
    }

    private void placeOverTarget() {
        int left = mTarget == mHost ? 0 : mTarget.getLeft();
        int top = mTarget == mHost ? 0 : mTarget.getTop();
        layout(left, top, left + mTarget.getWidth(), top + mTarget.getHeight());
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        mOffsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        // A negative count is drawn as text such as -1 here, whereas BadgeView draws a plain dot
        // with no number for it.
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        int height = (int) (textHeight * 1.2f);
        int width = Math.max(height, (int) (mTextPaint.measureText(text) + textHeight * 0.6f));
        Gravity.apply(mGravity, width, height, new Rect(0, 0, getWidth(), getHeight()),
                (int) mOffsetX, (int) mOffsetY, mBounds, getLayoutDirection());
        canvas.drawRoundRect(mBounds.left, mBounds.top, mBounds.right, mBounds.bottom, height / 2f, height / 2f,
                mBackgroundPaint);
        canvas.drawText(text, mBounds.exactCenterX(), mBounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2,
                mTextPaint);
    }
}
