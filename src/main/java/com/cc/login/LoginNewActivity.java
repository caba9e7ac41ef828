/*
 * Hosts two phone-number forms on one screen, login and registration, and switches between them by
 * showing one container and hiding the other. onClick routes every tap to the matching action by
 * comparing the clicked view against the stored fields. Each form has a get-code button whose
 * colour and clickability follow its phone field: a TextWatcher calls setCodeBtn or setCodeRBtn on
 * every edit. The login and regist flags let a running 60-second countdown hold those buttons
 * against such updates. Sending a code locks the button, calls CCApi.sendSmsCode, and starts the
 * countdown only on a flagged response. Login and registration validate their fields, call CCApi,
 * and on success store the access token and user record, open the main screen and finish.
 */
package com.cc.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.xaop.annotation.SingleClick;

/**
 * RegistActivity navigates to this route for its login link, so the route path and the class name
 * do not match.
 */
@Route(path = "/login/LoginActivity")
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private EditText mInputPhone;
    private EditText mInputCode;
    private SuperTextView mBtnVerCode;
    private SuperTextView mBtnLogin;
    private ImageView ivBack;
    private SuperTextView toRegist;
    /**
     * onClick always sets this container and linearRegist to opposite visibilities, so after any
     * switch only one form is shown.
     */
    private LinearLayout linearLogin;
    private LinearLayout linearRegist;

    private EditText mRInputPhone;
    private EditText mRInputCode;
    private SuperTextView mBtnRegist;
    private SuperTextView mBtnRVerCode;
    private TextView tvServiceAgreement;
    private TextView tvPrivacyAgreement;
    /**
     * The join code is never validated; its text, empty or not, goes unchanged into
     * CCApi.register.
     */
    private EditText mEdtJoinCode;
    private SuperTextView tvToLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_news;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.login_titleBar);
        mTitleBar.setBgColor(getResources().getColor(R.color.white));
        mTitleBar.setHeight(10);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

        toRegist = (SuperTextView) findViewById(R.id.bnt_to_regist);
        toRegist.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        linearLogin = (LinearLayout) findViewById(R.id.linear_login);
        linearRegist = (LinearLayout) findViewById(R.id.linaer_regist);
        tvServiceAgreement = (TextView) findViewById(R.id.tv_service_agreement);
        tvServiceAgreement.setOnClickListener(this);
        tvPrivacyAgreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tvPrivacyAgreement.setOnClickListener(this);
        mEdtJoinCode = findViewById(R.id.edt_join_code);
        tvToLogin = findViewById(R.id.tv_tologin);
        // The back-to-login link is shown only while the registration form is visible; onClick
        // shows and hides it together with that form.
        tvToLogin.setVisibility(View.GONE);
        tvToLogin.setOnClickListener(this);
        // Registration form
        mRInputPhone = (EditText) findViewById(R.id.edt_regist_phoneNum);
        mRInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the registration code button. While a countdown runs,
                // regist is false and setCodeRBtn leaves the button alone.
                setCodeRBtn(s.toString());
            }
        });
        mRInputCode = (EditText) findViewById(R.id.edt_regist_code);
        mBtnRVerCode = findViewById(R.id.btn_regist_getcode);
        mBtnRVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        mBtnRVerCode.setOnClickListener(this);
        mBtnRegist = findViewById(R.id.btn_regist);
        mBtnRegist.setOnClickListener(this);
        // Login form
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mInputPhone = (EditText) findViewById(R.id.login_phone);
        mInputCode = (EditText) findViewById(R.id.login_code);
        mBtnVerCode = findViewById(R.id.btn_login_ver_code);
        mBtnVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        mBtnVerCode.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again. The button stays disabled until setCodeBtn sees a number that
        // RegexUtils.isMobileExact accepts.
        mBtnVerCode.setClickable(false);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCodeBtn(s.toString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so every field compared here must be assigned in initView
        // before the first click arrives.
        if (v == ivBack) {
            finish();
        } else if (v == tvToLogin) {
            linearRegist.setVisibility(View.GONE);
            linearLogin.setVisibility(View.VISIBLE);
            tvToLogin.setVisibility(View.GONE);
        } else if (v == toRegist) {
            linearLogin.setVisibility(View.GONE);
            linearRegist.setVisibility(View.VISIBLE);
            tvToLogin.setVisibility(View.VISIBLE);
        } else if (v == mBtnLogin) {
            login();
        } else if (v == mBtnRegist) {
            register();
        } else if (v == mBtnVerCode) {
            sendSmsCode();
        } else if (v == mBtnRVerCode) {
            sendRSmsCode();
        } else if (v == tvServiceAgreement) {
            // The page is opened in WebViewActivity, with the address and title passed as the
            // "url" and "title" extras.
            Intent intent = new Intent();
            intent.putExtra("url", "http://www.app-host.example:80/common/agreementRegist.html");
            intent.putExtra("title", "\u6ce8\u518c\u534f\u8bae");
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        } else if (v == tvPrivacyAgreement) {
            Intent intent = new Intent();
            intent.putExtra("url", "http://www.app-host.example:80/common/agreements.html?type=privacy&status=1");
            intent.putExtra("title", "\u6ce8\u518c\u534f\u8bae");
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in a fixed order: empty phone, phone format, then empty code. Each failure shows
     * a toast and returns before any request is sent. Unlike login, no progress dialog is shown.
     */
    @SingleClick
    private void register() {
        String phoneNum = mRInputPhone.getText().toString();
        String code = mRInputCode.getText().toString();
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
        CCApi.getInstance().register(mContext, code, mEdtJoinCode.getText().toString(), phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                ToastUtils.showShort(response.getMsg());
                if (response.isFlag()) {
                    Data data = (Data) response.getData();
                    if (data != null) {
                        // The token is handed to CCApi and the user record is saved before
                        // navigation, so both exist when the main screen starts.
                        CCApi.setAccessToken(data.getAccessToken());
                        UserDao.getInstance().add(data);
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        finish();
                        // This also finishes any other LoginNewActivity instance left in the
                        // activity stack, not just this one.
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

    // SMS type 1 is used for registration
    @SingleClick
    private void sendRSmsCode() {
        // Uses the same phone checks as register. They also catch taps on a button that is
        // clickable before the field is first edited.
        String phoneNum = mRInputPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        // The button is locked and greyed before the request. It stays locked until either the
        // countdown finishes or a rejected or failed request re-evaluates it.
        mBtnRVerCode.setClickable(false);
        mBtnRVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        mBtnRVerCode.setText("\u8bf7\u7a0d\u540e...");
        // The callbacks re-evaluate the button against phoneNum as it was captured at send time. A
        // number edited while the request is in flight is picked up only on the next keystroke.
        CCApi.getInstance().sendSmsCode(mContext, 1, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    // Block button updates until the countdown ends
                    regist = false;
                    new CountDownUtil(mBtnRVerCode).setCountDownMillis(60 * 1000)
                            .setCountDownColor(R.color.white, R.color.white)
                            .setOnFinishListener(new CountDownUtil.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    // The flag must be restored before setCodeRBtn runs, because
                                    // that method does nothing while regist is false.
                                    regist = true;
                                    setCodeRBtn(phoneNum);
                                }
                            }).start();
                } else {
                    // The code was rejected and regist is still true, so the label, colour and
                    // clickability are rebuilt from the number.
                    setCodeRBtn(phoneNum);
                }

                // The server message is shown whether or not the code was accepted.
                ToastUtils.showShort(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                setCodeRBtn(phoneNum);
                ToastUtils.showShort("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
            }
        });
    }

    /**
     * Validation mirrors register. The progress dialog appears only once all checks pass, and both
     * callbacks dismiss it.
     */
    @SingleClick
    private void login() {
        String phoneNum = mInputPhone.getText().toString();
        String code = mInputCode.getText().toString();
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
        showProgress();
        CCApi.getInstance().login(mContext, code, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                dismissProgress();
                if (response.isFlag()) {
                    Data data = (Data) response.getData();
                    if (data != null) {
                        // Any stored user info is cleared before the new record is added, so only
                        // the account that just logged in remains.
                        UserDao.getInstance().deleteUserInfo();
                        CCApi.setAccessToken(data.getAccessToken());
                        UserDao.getInstance().add(data);
                    }

                    // Navigation happens on any flagged response. When data is null, no token is
                    // set and no user is saved.
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                    finish();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                dismissProgress();
                ToastUtils.showShort("\u767b\u5f55\u5931\u8d25");
            }
        });
    }

    // SMS type 2 is used for login
    @SingleClick
    private void sendSmsCode() {
        // This is the login-form counterpart of sendRSmsCode. It works the same way on
        // mInputPhone, mBtnVerCode and the login flag.
        String phoneNum = mInputPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        mBtnVerCode.setClickable(false);
        mBtnVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        mBtnVerCode.setText("\u8bf7\u7a0d\u540e...");
        CCApi.getInstance().sendSmsCode(mContext, 2, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    // Block button updates until the countdown ends
                    login = false;
                    new CountDownUtil(mBtnVerCode).setCountDownMillis(60 * 1000)
                            .setCountDownColor(R.color.white, R.color.white)
                            .setOnFinishListener(new CountDownUtil.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    login = true;
                                    setCodeBtn(phoneNum);
                                }
                            }).start();
                } else {
                    setCodeBtn(phoneNum);
                }

                ToastUtils.showShort(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // A network failure unlocks the button by re-running setCodeBtn, and the captured
                // number decides its colour and clickability.
                setCodeBtn(phoneNum);
                ToastUtils.showShort("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
            }
        });
    }

    /**
     * This flag is true whenever no login countdown is running. It is cleared on a successful send
     * and set again in the countdown's finish listener.
     */
    private boolean login = true;

    /**
     * Does nothing during a countdown. Otherwise it restores the label and enables the button in
     * red only for an exact mobile number. For example, typing the final digit of a valid number
     * enables it, and deleting one digit makes it grey and unclickable again.
     */
    private void setCodeBtn(String text) {
        if (login) {
            mBtnVerCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            if (RegexUtils.isMobileExact(text)) {
                mBtnVerCode.setSolid(getResources().getColor(R.color.title_bar_red_bg));
                mBtnVerCode.setClickable(true);
            } else {
                mBtnVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
                mBtnVerCode.setClickable(false);
            }
        }

    }

    /**
     * This is the registration counterpart of login. sendRSmsCode clears it, and its countdown
     * finish listener sets it again.
     */
    private boolean regist = true;

    /**
     * Applies the same rules as setCodeBtn to the registration code button, and is gated by regist
     * instead of login.
     */
    private void setCodeRBtn(String text) {
        if (regist) {
            mBtnRVerCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            if (RegexUtils.isMobileExact(text)) {
                mBtnRVerCode.setSolid(getResources().getColor(R.color.title_bar_red_bg));
                mBtnRVerCode.setClickable(true);
            } else {
                mBtnRVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
                mBtnRVerCode.setClickable(false);
            }
        }

    }

}
