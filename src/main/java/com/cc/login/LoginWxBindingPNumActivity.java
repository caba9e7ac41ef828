/*
 * Lets a user bind a phone number by entering it together with an SMS code, for the account given
 * by the uid and sign extras of the launching Intent. Both buttons share one click listener: the
 * code button calls sendSmsCode and the bind button calls register. sendSmsCode greys out the code
 * button, asks the server for a code, and on acceptance runs a 60-second countdown on the button.
 * The shared login flag keeps setCodeBtn from re-enabling the button while that countdown runs.
 * register sends the code, phone, sign and uid; a successful reply is stored and the user is taken
 * to the main screen.
 */
package com.cc.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.xuexiang.xaop.annotation.SingleClick;

@Route(path = "/login/LoginWxBindingPNumActivity")
public class LoginWxBindingPNumActivity extends BaseActivity implements View.OnClickListener {

    private SuperTextView btnGetCode,btnBinding;
    private EditText etNum,etCode;

    /**
     * Read from the launching Intent in initView and passed unchanged to register; each is null
     * when its extra is absent.
     */
    private String uid,sign;
    @Override
    protected int getLayoutId() {
        return R.layout.login_wechat_b_num_popview;
    }

    @Override
    protected void initView() {

        etNum = findViewById(R.id.login_phone);
        etCode = findViewById(R.id.login_code);

        btnGetCode = findViewById(R.id.btn_login_ver_code);
        btnGetCode.setOnClickListener(this);

        btnBinding = findViewById(R.id.btn_binding);
        btnBinding.setOnClickListener(this);

        // The extras are read once here, because register runs later and uses the fields rather
        // than the Intent.
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        sign = intent.getStringExtra("sign");


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, since this one listener serves both buttons.
        if(v == btnGetCode){
            sendSmsCode();
        }else if(v == btnBinding){
            register();
        }

    }

    @SingleClick
    private void register() {
        // Checks run in a fixed order: empty number, then number format, then empty code. The
        // first failure shows a toast and returns before any network call.
        String phoneNum = etNum.getText().toString();
        String code=etCode.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入手机验证码");
            return;
        }

        // This screen has no invite code field, so no invite code is sent; the phone goes in its
        // own slot.
        CCApi.getInstance().register(mContext, code, "", phoneNum,sign,uid,new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                ToastUtils.showShort(response.getMsg());
                // isFlag decides success; a success whose data is null is still treated as a
                // failed registration.
                if (response.isFlag()) {
                    Data data = (Data) response.getData();
                    if (data != null) {
                        // The token and user record are stored before navigating, so they are
                        // already in place when MainActivity starts.
                        CCApi.setAccessToken(data.getAccessToken());
                        UserDao.getInstance().add(data);
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        // This screen and LoginNewActivity are both closed, so Back from the main
                        // screen does not return to the login flow.
                        finish();
                        ActivityUtils.finishActivity(LoginNewActivity.class);

                    } else {
                        ToastUtils.showShort("注册失败");
                    }

                } else {
                    ToastUtils.showShort(response.getMsg());

                }
            }

            // A failed request is reported; the user may tap again.
            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("绑定失败");
            }
        });


    }

    /**
     * True while no countdown is running; set false when a code request is accepted and back to
     * true when the countdown ends. setCodeBtn changes nothing while it is false.
     */
    private boolean login = true;

    @SingleClick
    private void sendSmsCode() {
        String phoneNum = etNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        //没手机号，绑定手机号
        btnGetCode.setClickable(false);
        // The button was made unclickable just above; the grey fill and wait text mark it busy
        // until a callback restores it, so a second request cannot start meanwhile.
        btnGetCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        btnGetCode.setText("请稍后...");


        CCApi.getInstance().sendSmsCode(mContext, 3, phoneNum, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    login = false;
                    // Counts down 60 * 1000 = 60000 ms on the button. onFinish sets login back to
                    // true first; otherwise setCodeBtn would do nothing.
                    new CountDownUtil(btnGetCode)
                            .setCountDownMillis(60 * 1000)
                            .setCountDownColor(R.color.white, R.color.white)
                            .setOnFinishListener(new CountDownUtil.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    login = true;
                                    setCodeBtn(phoneNum);
                                }
                            })
                            .start();
                } else {
                    // On refusal no countdown starts and login is still true, so the button is
                    // restored at once.
                    setCodeBtn(phoneNum);
                }
                ToastUtils.showShort(response.getMsg());
            }

            // A failed request restores the button at once, as a refused one does.
            @Override
            public void onFailure(int statusCode, Exception e) {
                setCodeBtn(phoneNum);
                ToastUtils.showShort("验证码发送失败");
            }

        });


    }

    /**
     * Uses the number captured when the request was sent, not the field's current text. If that
     * number matches the mobile pattern, the button turns red and clickable; otherwise it turns
     * grey and unclickable.
     */
    private void setCodeBtn(String phoneNum) {
        if (login) {
            btnGetCode.setText("获取验证码");
            if (RegexUtils.isMobileExact(phoneNum)) {
                btnGetCode.setSolid(getResources().getColor(R.color.title_bar_red_bg));
                btnGetCode.setClickable(true);
            } else {
                btnGetCode.setSolid(getResources().getColor(R.color.cc_line_grey));
                btnGetCode.setClickable(false);
            }
        }
    }
}
