/*
 * Shows a centered popup with the constructor's intro string as plain text, unlike the HTML
 * rendering in CollegeClassTextIntroPopView. The text view is looked up in onCreate and filled in
 * onShow, each time the popup appears.
 */
package com.cc.college.ui.cloud;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.cc.college.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CollegeClassIntroPopView extends CenterPopupView {
    private TextView tvIntro;
    private String intro;

    public CollegeClassIntroPopView(@NonNull Context context, String intro) {
        super(context);
        this.intro = intro;
    }

    public CollegeClassIntroPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_class_intro_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvIntro = findViewById(R.id.tv_intro);
    }

    @Override
    protected void onShow()  {
        super.onShow();
        tvIntro.setText(intro);
    }
}
