/*
 * Runs a standalone registration screen with a phone number, SMS code, join code and an agreement
 * checkbox. A TextWatcher recolours the get-code button as the phone number becomes valid or
 * invalid. onClick routes the close control, code request, submit, agreement link and login link.
 * register validates the form, calls CCApi.register, and on success stores the token and user,
 * opens the main screen and also closes any LoginNewActivity. Unlike the registration form in
 * LoginNewActivity, the code button is never locked or counted down.
 */
package com.cc.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.xuexiang.xaop.annotation.SingleClick;

@Route(path = "/login/RegistActivity")
public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private EditText mEdtPhoneNum;
    private EditText mEdtCode;
    private SuperTextView mBtnGetcode;
    private CheckBox mCheckAgree;
    private SuperTextView mBtnSubmit;
    private TextView tvLoginto;

    private TextView mTvRegistrationAgreement;
    TextView mBackView;
    private EditText mEdtJoinCode ;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_regist;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        // This text view from the title bar acts as the close control, and onClick finishes the
        // activity when it is tapped.
        mBackView = mTitleBar.getTextView(3);
        mTitleBar.setBgColor(getResources().getColor(R.color.yellow_e1c485));
        mTitleBar.setHeight(30);
        mBackView.setOnClickListener(this);
        mTitleBar.setLeftTextDrawable(R.mipmap.close_icon);
        mEdtPhoneNum = (EditText) findViewById(R.id.edt_phoneNum);
        mEdtCode = (EditText) findViewById(R.id.edt_code);
        mBtnGetcode = findViewById(R.id.btn_getcode);
        mBtnGetcode.setOnClickListener(this);
        mEdtJoinCode = findViewById(R.id.edt_join_code);
        mCheckAgree = findViewById(R.id.check_agree);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        tvLoginto = findViewById(R.id.tv_regist_tologin);
        tvLoginto.setOnClickListener(this);
        mTvRegistrationAgreement = findViewById(R.id.tv_registration_agreement);
        mTvRegistrationAgreement.setOnClickListener(this);
        mEdtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour changes here and clickability is never touched. A tap with an
                // invalid number still reaches sendSmsCode, whose own checks reject it.
                if (RegexUtils.isMobileExact(s)) {
                    mBtnGetcode.setSolid(getResources().getColor(R.color.cc_red));
                } else {
                    mBtnGetcode.setSolid(getResources().getColor(R.color.cc_line_grey));
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else if (v == mBtnGetcode) {
            sendSmsCode();
        } else if (v == mBtnSubmit) {
            register();
        } else if (v == mTvRegistrationAgreement) {
            Intent intent = new Intent();
            intent.putExtra("url", "https://docs.app-host.example/doc/011411012490.html");
            intent.putExtra("title", "\u6ce8\u518c\u534f\u8bae");
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        } else if (v == tvLoginto) {
            // Opens LoginNewActivity through its route without finishing this screen, so it stays
            // in the stack beneath.
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
    }

    /**
     * The checks run in order: empty phone, phone format, empty code, then the agreement checkbox.
     * Each failure shows a toast and stops before any request is sent.
     */
    @SingleClick
    private void register() {
        String phoneNum = mEdtPhoneNum.getText().toString();
        String code = mEdtCode.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u9a8c\u8bc1\u7801");
            return;
        }
        // The agreement check comes last, so field errors are reported before the missing consent.
        if (mCheckAgree.isChecked() == false) {
            ToastUtils.showShort("\u8bf7\u9605\u8bfb\u6ce8\u518c\u534f\u8bae");
            return;
        }
        CCApi.getInstance().register(mContext, code,mEdtJoinCode.getText().toString(), phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                ToastUtils.showShort(response.getMsg());
                if (response.isFlag()) {
                    Data data = (Data) response.getData();
                    if (data != null) {
                        // The token is handed to CCApi and the user record is saved before the
                        // main screen is opened.
                        CCApi.setAccessToken(data.getAccessToken());
                        UserDao.getInstance().add(data);
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        finish();
                        // This also finishes any LoginNewActivity in the activity stack, including
                        // one opened through the login link.
                        ActivityUtils.finishActivity(LoginNewActivity.class);
                    } else {
                        ToastUtils.showShort("\u6ce8\u518c\u5931\u8d25");
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("\u6ce8\u518c\u5931\u8d25");
            }
        });
    }

    @SingleClick
    private void sendSmsCode() {
        // Requests a type 1 code after the same phone checks as register. No countdown or button
        // lock follows, so the toast is the only sign of the outcome.
        String phoneNum = mEdtPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        CCApi.getInstance().sendSmsCode(mContext, 1, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {

                }
                // The server message is shown whether or not the code was accepted, because the
                // flagged branch above does nothing.
                ToastUtils.showShort(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
            }
        });
    }
}
