/*
 * A popup form built on CenterPopupView that uses the same layout as the phone-binding activity.
 * It carries the same SMS-code logic: validate the number, grey out the code button, request a
 * code, then run a 60-second countdown or restore the button. It takes its context from
 * getContext() rather than from an activity.
 */
package com.cc.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xaop.annotation.SingleClick;

public class WeChatBindingPhoneNumberPopView extends CenterPopupView implements View.OnClickListener {

    private SuperTextView btnGetCode, btnBinding;
    private EditText etNum, etCode;

    /**
     * Only forwards the context; the views are looked up later in onCreate.
     */
    public WeChatBindingPhoneNumberPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.login_wechat_b_num_popview;
    }

    @Override
    protected void onCreate() {
        // super.onCreate runs first, so the layout from getImplLayoutId is in place before
        // findViewById is called.
        super.onCreate();
        etNum = findViewById(R.id.login_phone);
        etCode = findViewById(R.id.login_code);

        btnGetCode = findViewById(R.id.btn_login_ver_code);
        btnGetCode.setOnClickListener(this);

        btnBinding = findViewById(R.id.btn_binding);
        btnBinding.setOnClickListener(this);

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onClick(View v) {
        if (v == btnGetCode) {
        }

    }


    /**
     * Has the same meaning as in the activity: false only while a countdown is running, and it
     * blocks setCodeBtn.
     */
    private boolean login = true;

    @SingleClick
    private void sendSmsCode() {
        // The number is validated before the button is disabled, so a rejected number leaves the
        // button as it was.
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
        btnGetCode.setSolid(getResources().getColor(R.color.cc_line_grey));
        btnGetCode.setText("请稍后...");


        // getContext() supplies the Context, because this popup is a View and not an Activity.
        CCApi.getInstance().sendSmsCode(getContext(), 3, phoneNum, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    login = false;
                    // Counts down 60000 ms; onFinish clears the flag before calling setCodeBtn, so
                    // the button comes back.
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
     * Re-checks the number captured at send time: if it is valid the button turns red and
     * clickable, otherwise grey and unclickable.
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
