package com.cc.common.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The round check mark of the pay-choice rows; it behaves as any check box.
 */
public class RoundCheckBox extends AppCompatCheckBox {

    /**
     * For building in code; the two-argument form serves layout inflation.
     */
    public RoundCheckBox(Context context) {
        super(context);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
