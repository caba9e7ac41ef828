/*
 * Phone-number login and registration screen, with the two forms as panels in one layout that two
 * tab views switch between. initView must bind every view and listener first, because onClick and
 * the text watchers read the fields it sets. Each submit path checks its inputs in order and stops
 * with a toast at the first failure, then calls CCApi with a DataBeanResponseHandler. A successful
 * login or registration stores the returned access token and user data, routes to the main screen
 * and closes this one. The login code button is disabled when a code is requested, and setCodeBtn
 * turns it back on only for a valid mobile number.
 */
package com.cc.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Acts as its own click listener, so onClick tells sources apart by comparing the clicked view
 * with the stored fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mInputPhone;
    private EditText mInputCode;
    private SuperTextView mBtnLogin;
    private TitleBarView mTitleBar;

    /**
     * Its text goes to register unchecked, so an empty string is sent when the field is left
     * blank.
     */
    private EditText mEdtJoinCode;
    /**
     * Registration is refused until this box is checked; login never reads it.
     */
    private CheckBox mCheckAgree;
    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    /**
     * Login code button; it starts unclickable in initView and changes state only through
     * setCodeBtn and sendSmsCode.
     */
    private SuperTextView mBtnVerCode;

    /**
     * mRInputCode, mRInputPhone, mBtnRVerCode and mBtnRegist sit in the linearRegist panel;
     * mTvLogin and mTvRegist are the tabs that switch between linearLogin and linearRegist.
     */
    private EditText mRInputCode;
    private EditText mRInputPhone;
    private TextView mTvRegistrationAgreement;
    private SuperTextView mBtnRVerCode;
    private SuperTextView mBtnRegist;
    private TextView mTvAccountLogin;
    private TextView mTvLogin;
    private SuperTextView mTvRegist;
    private ImageView ivBack;
    private LinearLayout linearLogin;
    private LinearLayout linearRegist;

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.login_titleBar);
        mTitleBar.setBgColor(getResources().getColor(R.color.white));
        mTitleBar.setHeight(10);
        mTvRegistrationAgreement = (TextView) findViewById(R.id.tv_registration_agreement);
        mTvRegistrationAgreement.setOnClickListener(this);

        mEdtJoinCode = (EditText) findViewById(R.id.edt_join_code);
        mCheckAgree = (CheckBox) findViewById(R.id.check_agree);

        mRInputPhone = (EditText) findViewById(R.id.edt_regist_phoneNum);
        // This watcher only recolors the registration code button and never changes whether it can
        // be clicked, so sendRSmsCode checks the number again on click.
        mRInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(RegexUtils.isMobileExact(s)){
                    // mBtnRVerCode is assigned further down in initView; this works because the
                    // field is read only when the text changes later.
                    mBtnRVerCode.setSolid(getResources().getColor(R.color.cc_red));
                }else{
                    mBtnRVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
                }
            }
        });

        mRInputCode = (EditText) findViewById(R.id.edt_regist_code);
        mBtnRVerCode = (SuperTextView) findViewById(R.id.btn_regist_getcode);
        mBtnRVerCode.setOnClickListener(this);
        mBtnRegist = (SuperTextView) findViewById(R.id.btn_regist);
        mBtnRegist.setOnClickListener(this);
        mTvRegist = (SuperTextView) findViewById(R.id.tv_regist);
        mTvRegist.setOnClickListener(this);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvLogin.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        linearLogin = (LinearLayout) findViewById(R.id.linear_login);
        linearRegist = (LinearLayout) findViewById(R.id.linaer_regist);

        mInputPhone = (EditText) findViewById(R.id.login_phone);
        mInputCode = (EditText) findViewById(R.id.login_code);
        mBtnVerCode = (SuperTextView) findViewById(R.id.btn_login_ver_code);
        mBtnVerCode.setOnClickListener(this);
        // Stays unclickable until the phone watcher below sees a valid number.
        mBtnVerCode.setClickable(false);
        mBtnLogin = (SuperTextView) findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mTvAccountLogin = (TextView) findViewById(R.id.tv_account_login);
        mTvAccountLogin.setOnClickListener(this);
        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the check, so finishing a valid number enables the button and
                // deleting a digit from it disables the button again.
                setCodeBtn(s.toString());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by reference equality with the bound view fields.
        if(v == ivBack){
            finish();
        }else if(v == mTvLogin){
            // The tab switch hides the other panel with GONE, so it takes no layout space, and
            // moves the highlight: setBackgroundResource(0) removes the other tab's background.
            linearLogin.setVisibility(View.VISIBLE);
            linearRegist.setVisibility(View.GONE);
            mTvLogin.setBackground(getResources().getDrawable(R.drawable.shape_main_tab_bg));
            mTvRegist.setBackgroundResource(0);
        }else if(v == mTvRegist){
            linearLogin.setVisibility(View.GONE);
            linearRegist.setVisibility(View.VISIBLE);
            mTvRegist.setBackground(getResources().getDrawable(R.drawable.shape_main_tab_bg));
            mTvLogin.setBackgroundResource(0);
        }else if(v == mBtnLogin){
            login();
        }else if(v == mBtnRegist){
            register();
        }else if(v == mBtnVerCode){
            sendSmsCode();
        }else if(v == mBtnRVerCode){
            sendRSmsCode();
        }else if(v == mTvRegistrationAgreement){
            // Opens the registration agreement in WebViewActivity, passing the page address and a
            // title as the url and title extras.
            Intent intent = new Intent();
            intent.putExtra("url","http://www.portal.example:80/common/agreementRegist.html");
            intent.putExtra("title","注册协议");
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Checks run in a fixed order (empty number, invalid number, empty code, unchecked agreement);
     * the first failure shows a toast and returns before any request is made.
     */
    @SingleClick
    private void register(){
        String phoneNum = mRInputPhone.getText().toString();
        String code = mRInputCode.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入手机验证码");
            return;
        }
        if(!mCheckAgree.isChecked()){
            ToastUtils.showShort("请阅读注册协议");
            return;
        }

        // Sends the SMS code, the join code and the number; no progress dialog is shown on this
        // path.
        CCApi.getInstance().register(mContext, code, mEdtJoinCode.getText().toString(), phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                ToastUtils.showShort(response.getMsg());
                // The flag decides success, not the status code; if the flag is set but data is
                // null, nothing is stored and the screen stays open.
                if(response.isFlag()){
                    Data data = (Data)response.getData();
                    if(data!=null){
                        // The token is set before the user is saved and before navigation, so it
                        // is already in place when the main screen opens.
                        CCApi.setAccessToken(data.getAccessToken());
                        // 保存用户信息
                        UserDao.getInstance().add(data);
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        finish();
                        // finish() closes this instance, and finishActivity(LoginActivity.class)
                        // closes any other LoginActivity still on the back stack.
                        ActivityUtils.finishActivity(LoginActivity.class);
                    }else{
                        ToastUtils.showShort("注册失败");
                    }
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                ToastUtils.showShort("注册失败");
            }
        });
    }

    /**
     * Applies the same number checks as the login code request, but the button is neither disabled
     * nor counted down; this path passes 1 to sendSmsCode where the login path passes 2.
     */
    @SingleClick
    private void sendRSmsCode(){
        String phoneNum = mRInputPhone.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        CCApi.getInstance().sendSmsCode(mContext, 1, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                response.isFlag();
                ToastUtils.showShort(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                ToastUtils.showShort("验证码发送失败");
            }
        });
    }

    /**
     * Checks the number first and then the code, stopping with a toast at the first failure.
     */
    @SingleClick
    private void login(){
        String phoneNum = mInputPhone.getText().toString();
        String code = mInputCode.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入手机验证码");
            return;
        }

        // Both answers dismiss the progress.
        showProgress();
        CCApi.getInstance().login(mContext, code, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                dismissProgress();
                // When the flag is set, navigation happens even if data is null; only non-null
                // data replaces the stored user and token.
                if(response.isFlag()){
                    Data data = (Data)response.getData();
                    if(data!=null){
                        // The old stored user info is deleted first, and then the new token and
                        // data are saved.
                        UserDao.getInstance().deleteUserInfo();
                        CCApi.setAccessToken(data.getAccessToken());
                        // 保存用户信息
                        UserDao.getInstance().add(data);
                    }
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                    // Unlike register, only this instance is finished.
                    finish();
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                dismissProgress();
                ToastUtils.showShort("登录失败");
            }
        });
    }

    /**
     * Greys out the button, disables it and shows a wait label before the request, so a second tap
     * cannot send another request while this one is pending.
     */
    @SingleClick
    private void sendSmsCode(){
        String phoneNum = mInputPhone.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(!RegexUtils.isMobileExact(phoneNum)){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        mBtnVerCode.setClickable(false);
        mBtnVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        mBtnVerCode.setText("请稍后...");
        CCApi.getInstance().sendSmsCode(mContext, 2, phoneNum, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if(response.isFlag()){
                    // 1000 * 60 = 60000 ms gives a 60-second countdown shown on the button; when
                    // it finishes, the listener restores the button through setCodeBtn.
                    new CountDownUtil(mBtnVerCode).setCountDownMillis(1000 * 60)
                            .setCountDownColor(R.color.white, R.color.white).setOnFinishListener(new CountDownUtil.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    // Uses the phoneNum captured when the request was sent, not
                                    // the field's current text.
                                    setCodeBtn(phoneNum);
                                }
                            }).start();
                }else{
                    // A rejected request re-enables the button at once, as a failed one does.
                    setCodeBtn(phoneNum);
                }
                // The server message is shown whether the request was accepted or rejected.
                ToastUtils.showShort(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // A failed request restores the button at once so the user can retry.
                setCodeBtn(phoneNum);
                ToastUtils.showShort("验证码发送失败");
            }
        });
    }

    /**
     * Resets the label and enables the button only for an exact mobile number; a partial entry
     * such as 138 leaves it grey and unclickable.
     */
    private void setCodeBtn(String phoneNum){
        mBtnVerCode.setText("获取验证码");
        if(RegexUtils.isMobileExact(phoneNum)){
            mBtnVerCode.setSolid(getResources().getColor(R.color.cc_red));
            mBtnVerCode.setClickable(true);
        }else{
            mBtnVerCode.setSolid(getResources().getColor(R.color.cc_line_grey));
            mBtnVerCode.setClickable(false);
        }
    }
}
