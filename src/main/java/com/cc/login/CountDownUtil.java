package com.cc.login;

import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Counts a code button down: while it runs the button is not clickable and reads the seconds
 * left ("59s"); at the end it takes the finish colour, becomes clickable again and tells the
 * listener. Setters return this so the calls chain.
 */
public class CountDownUtil {

    public interface OnFinishListener {
        void onFinish();
    }

    private final TextView mView;
    /**
     * Sixty seconds unless setCountDownMillis changes it. The tick stays at 1000 ms whatever the
     * total.
     */
    private long mCountDownMillis = 60 * 1000;
    private int mCountDownColor;
    private int mFinishColor;
    private OnFinishListener mOnFinishListener;

    public CountDownUtil(TextView view) {
        mView = view;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        mCountDownMillis = millis;
        return this;
    }

    /** Text colours during the countdown and after it; 0 leaves the colour as it is. */
    public CountDownUtil setCountDownColor(@ColorRes int countDownColor, @ColorRes int finishColor) {
        mCountDownColor = countDownColor;
        mFinishColor = finishColor;
        return this;
    }

    public CountDownUtil setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
        return this;
    }

    public void start() {
        // The button stays unclickable until onFinish, so a tap during the countdown cannot start
        // a second timer on the same view.
        mView.setClickable(false);
        setColor(mCountDownColor);
        new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a second that has begun still counts. For example, 58,400 ms left
                // shows "59s" and 1 ms left shows "1s".
                mView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setColor(mFinishColor);
                mView.setClickable(true);
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Both colour fields start at 0, so without setCountDownColor neither start nor finish touches
     * the text colour.
     */
    private void setColor(int colorRes) {
        if (colorRes != 0) {
            mView.setTextColor(ContextCompat.getColor(mView.getContext(), colorRes));
        }
    }
}
