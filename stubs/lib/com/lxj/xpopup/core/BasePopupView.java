// Stand-in for XPopup (core.BasePopupView): a popup view laid over the activity's content; show() builds it, dismiss() removes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

/**
 * show() adds this view (full screen, dimmed by XPopup's shadow colour) as the last child of the
 * activity's android.R.id.content; its only child is the content box holding the view inflated from
 * getImplLayoutId(). onCreate() runs once, after the first inflation; onShow() on every show().
 * A tap on the dimmed area dismisses the popup.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean mCreated;
    private boolean mShow;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    public BasePopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Size and place of the content box in the screen. */
    FrameLayout.LayoutParams contentParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    Drawable contentBackground() {
        return null;
    }

    public BasePopupView show() {
        if (mShow) {
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null) {
            throw new IllegalStateException("a popup needs an Activity context");
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        setBackgroundColor(popupInfo.hasShadowBg ? XPopup.getShadowBgColor() : Color.TRANSPARENT);
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShow = true;
        if (!mCreated) {
            mCreated = true;
            FrameLayout content = new FrameLayout(getContext());
            content.setClickable(true);
            Drawable background = contentBackground();
            if (background != null) {
                content.setBackground(background);
            }
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            }
            addView(content, contentParams());
            // Only a tap on the dimmed area closes the popup here; XPopup also dismisses it on the
            // back key by default.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            onCreate();
        }
        // onShow runs at once here, before show() returns, with no animation; XPopup calls it only
        // after its show animation ends.
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            EditText editText = firstEditText(this);
            if (editText != null) {
                editText.requestFocus();
                inputMethodManager().showSoftInput(editText, 0);
            }
        }
        return this;
    }

    public void dismiss() {
        if (!mShow) {
            return;
        }
        mShow = false;
        if (popupInfo.autoOpenSoftInput) {
            inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Runs right after removal here; XPopup calls onDismiss only once its dismiss animation
        // has finished.
        onDismiss();
    }

    public boolean isShow() {
        return mShow;
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
