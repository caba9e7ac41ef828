/*
 * Collects feedback text and posts it with the current user's id. The title bar's left text closes
 * the screen, and the submit button sends the entered content if it is not empty. A progress
 * dialog covers the request, and a positive flag closes the screen with a toast.
 */
package com.cc.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 意见反馈
 */
@Route(path = "/personal/PersonalFeedBackActivity")
public class PersonalFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;

    private EditText mEtContent;
    private Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_feedback;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("意见反馈");
        // Clicks on the title bar's left text go to onClick. That text is matched there by its
        // gravity, Gravity.LEFT.
        mTitleBar.setOnLeftTextClickListener(this);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mEtContent = (EditText) findViewById(R.id.et_content);
        btnSubmit = (Button) findViewById(R.id.btn_feedback_submit);
        btnSubmit.setOnClickListener(this);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    /**
     * Nothing to load; the only input is the text the user types.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // left text view of the title bar acts as the back button
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        } else if (v == btnSubmit) {
            publishFeedback();
        }
    }

    /**
     * 发布意见反馈
     */
    private void publishFeedback() {
        String content = mEtContent.getText().toString();
        // Empty content stops here with a toast, before the progress dialog or any request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }

        UserTable userInfoBean = UserDao.getInstance().getUerInfo();
        showProgress();
        // The numeric user id is turned into a String by concatenating it with "".
        CCApi.getInstance().publishFeedback(mContext, userInfoBean.getUserId() + "", content, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Both callbacks dismiss the dialog that showProgress opened, so it closes whether
                // the request succeeds or fails.
                dismissProgress();
                if (response.isFlag()) {
                    ToastUtils.showShort("反馈成功");
                    finish();
                } else {
                    // A false flag shows the server message and keeps the screen and text, so the
                    // same feedback can be resent.
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                dismissProgress();
            }
        });
    }
}
