/*
 * Builds the three child views in code and keeps the count in the amount field, which the text
 * mirrors after every change. Clicks go through onClick, which moves the count within its bounds
 * and only then calls the listener.
 */
package com.cc.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: minus, count, plus. The count stays between 0 and the storage limit; each
 * step tells the listener which button moved it (its id: 10854 plus, 10855 minus) and the new count.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    /**
     * Fixed ids let onClick tell the two buttons apart, and they are passed on as the listener's
     * type argument.
     */
    public static final int ID_PLUS = 10854;
    public static final int ID_MINUS = 10855;

    /**
     * Both start at 1, so plus does nothing until setGoods_storage raises the limit.
     */
    private int amount = 1;
    private int goods_storage = 1;
    private final TextView etAmount;
    private OnAmountChangeListener mListener;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int type, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button btnDecrease = new Button(context);
        btnDecrease.setId(ID_MINUS);
        btnDecrease.setText("-");
        etAmount = new TextView(context);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        Button btnIncrease = new Button(context);
        btnIncrease.setId(ID_PLUS);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(etAmount);
        addView(btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.setText(String.valueOf(amount));
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Sets the count as given, with no bound check. A count above the storage limit can then only
     * be lowered, by minus.
     */
    public void setGoods_Count(int count) {
        amount = count;
        etAmount.setText(String.valueOf(amount));
    }

    public int getCurrentCount() {
        return amount;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // With amount 3 and storage 3, plus falls through to the return: the text stays and the
        // listener is not called.
        if (i == ID_MINUS && amount > 0) {
            amount--;
        } else if (i == ID_PLUS && amount < goods_storage) {
            amount++;
        } else {
            return;
        }
        etAmount.setText(String.valueOf(amount));
        // The listener is optional and hears only real changes, after the text already shows the
        // new count.
        if (mListener != null)
            mListener.onAmountChange(this, i, amount);
    }
}
