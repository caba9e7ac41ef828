/*
 * Shows a static about screen: the layout supplies the content, and the code only sets up the
 * title bar, its back action and the system bar styling.
 */
package com.cc.personal;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/personal/PersonAboutActivity")
public class PersonAboutActivity extends BaseActivity {

    private TitleBarView mTitleBar;
    private TextView mBackView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_about;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("关于我们");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // The title bar's left text view acts as the back button, and tapping it just finishes
        // this activity.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false)
                .navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {

    }

}
