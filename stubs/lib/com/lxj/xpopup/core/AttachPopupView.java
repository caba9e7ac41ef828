// Stand-in for XPopup (core.AttachPopupView): a small popup with its own background (shown centred: no anchor is set by the code).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachPopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Background of the popup's content box; null for none. */
    protected Drawable getPopupBackground() {
        return null;
    }

    @Override
    Drawable contentBackground() {
        return getPopupBackground();
    }
}
