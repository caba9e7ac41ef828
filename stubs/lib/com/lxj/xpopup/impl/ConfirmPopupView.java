// Stand-in for XPopup (impl.ConfirmPopupView): a centre popup built in code with a title, a message and cancel/confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Its views carry the tags "title", "content", "cancel" and "confirm" (findViewWithTag). */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (8 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * dp);
        box.setBackground(background);

        // The views here are built in code and found by tag; XPopup's confirm popup inflates its
        // own layout and reaches the title, content and buttons by view ID.
        TextView titleView = text("title", title, 18, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        box.addView(titleView);
        TextView contentView = text("content", content, 15, Color.DKGRAY);
        contentView.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = text("cancel", cancelText, 16, Color.GRAY);
        TextView confirm = text("confirm", confirmText, 16, Color.parseColor("#E64340"));
        cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        box.addView(buttons);
        // the content box made by show() is this popup's only child
        ((ViewGroup) getChildAt(0)).addView(box, new LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String tag, CharSequence value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTag(tag);
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
