/*
 * Shows a centered popup with an HTML-formatted intro and one button that closes it. onCreate
 * finds the views and registers the popup as the button's click listener. onShow renders the
 * stored intro through Html.fromHtml each time the popup appears, after the views exist.
 */
package com.cc.college.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cc.college.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CollegeClassTextIntroPopView extends CenterPopupView implements View.OnClickListener {
    private Button btnT;
    private TextView tvIntro;
    private String intro;

    public CollegeClassTextIntroPopView(@NonNull Context context, String intro) {
        super(context);
        this.intro = intro;
    }

    public CollegeClassTextIntroPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_class_text_intro_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvIntro = findViewById(R.id.tv_intro);
        btnT = findViewById(R.id.btn_t);
        btnT.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
        tvIntro.setText(Html.fromHtml(intro));
    }

    @Override
    public void onClick(View v) {
        // Only btn_t is registered with this listener, so a click from any other view does
        // nothing.
        if (v == btnT) {
            this.dismiss();
        }
    }
}
