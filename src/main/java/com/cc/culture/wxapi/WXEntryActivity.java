/*
 * Handles the WeChat SDK's reply to a login request and turns a granted authorization into an app
 * session. onCreate builds the IWXAPI and passes the launching intent to handleIntent, which calls
 * back onReq or onResp on this activity. onResp sends the auth code to the backend through
 * weChatLogin. The backend reply either opens the phone-binding screen with uid and sign, or
 * stores the access token and user and opens the main screen. Every denied, cancelled or
 * unrecognised result just closes the activity.
 */
package com.cc.culture.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.culture.R;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.login.LoginNewActivity;
import com.cc.login.LoginWxBindingPNumActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Acts as the SDK's callback target; it has no layout of its own and mostly exists only until
 * onResp decides where to go next.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private ProgressDialog mProgressDialog;
    /**
     * Context passed to the login request in onResp; it is set in onCreate, before handleIntent
     * can deliver a response.
     */
    private WXEntryActivity mContext;
    private ProgressBar progressBar;


    private IWXAPI iwxapi;
    private String unionid;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

        // isRegisterEventBus returns false in this class, so registration only happens if a
        // subclass overrides it.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Must run after iwxapi is created, because this is what parses the intent and invokes
        // onResp synchronously with this activity as handler.
        iwxapi.handleIntent(getIntent(), this);
    }


    /**
     * Shows a modal spinner that the user cannot cancel. mContext, which the login request in
     * onResp passes on, is set in onCreate.
     */
    private void createProgressDialog() {
        mContext = this;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("登录中，请稍后");
        mProgressDialog.show();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Hook that decides whether onCreate registers this activity with EventBusUtil; the base
     * answer is no.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Both denial and user cancel fall through to the same finish, as does the default branch,
        // so only ERR_OK reaches the network call.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Treats any successful response as a SendAuth.Resp, so this entry point expects
                // to be reached only from a login authorization.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.d("fantasychongwxlogin", "auth code received");
                CCApi.getInstance().weChatLogin(mContext, code, new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {

                        // finish() does not return from this method, so a false flag returns here
                        // explicitly.
                        if (!response.isFlag()) {
                            ToastUtils.showShort("微信登录失败：" + response.getMsg());
                            finish();
                            return;
                        }
                        // Cast happens before the code check, so both the binding branch and the
                        // login branch read the same Data object.
                        Data data = (Data) response.getData();

                        Log.d("TAG", "jjson: " + response.getMsg() + "--->" + response.getCode());
                        // Code 1000 means the WeChat account still needs a phone number; uid and
                        // sign are forwarded so the binding screen can finish the login.
                        if (response.getCode() == 1000) {
                            Log.d("TAG", "jjson: 我是1000");
                            // String concatenation turns the numeric or object values into strings
                            // that can go into the intent extras.
                            String uid = "" + data.getUid();
                            String sign = "" + data.getSign();
                            if (uid.length() > 0 && sign.length() > 0) {
                                Intent intent = new Intent(WXEntryActivity.this, LoginWxBindingPNumActivity.class);
                                intent.putExtra("uid", uid);
                                intent.putExtra("sign", sign);
                                startActivity(intent);

                            }
                            // Closes this activity whether or not the binding screen was started,
                            // so back navigation does not return here.
                            finish();
                        } else if (response.getCode() == 0) {
                            if (data != null) {
                                // The token is set on CCApi before the user is saved and the main
                                // screen opens, so requests made from that screen are
                                // authenticated.
                                CCApi.setAccessToken(data.getAccessToken());
                                UserDao.getInstance().add(data);
                                ARouter.getInstance().build("/app/MainActivity").navigation();
                                finish();
                                // Also closes the login screen that started the WeChat flow, so
                                // back from the main screen does not land on it.
                                ActivityUtils.finishActivity(LoginNewActivity.class);
                            } else {
                                // A code-0 reply without data shows this toast.
                                ToastUtils.showShort("绑定失败");
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {
                        // Request-level failures, such as network errors, get a generic toast and
                        // close the activity.
                        ToastUtils.showShort("微信登录失败");
                        finish();
                    }
                });
                break;
            // Any other SDK result code, for example a failed send or unsupported request, closes
            // without a message.
            default:
                finish();
                break;
        }
    }
}
