/*
 * Builds the settings screen. It shows the cache size and app version and sends each row's tap to
 * a shared onClick. The rows clear the cache, open feedback or the version page through ARouter,
 * open web pages for the about, agreement and privacy rows, or start the customer-service call
 * screen. The call row and the exit button depend on whether UserDao holds user info. initView
 * wires listeners and decides the exit button's visibility once. initData computes the cache size
 * through initEX and sets the version label. Logging out clears local credentials, notifies other
 * screens over the event bus, and closes this screen.
 */
package com.cc.personal;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.base.BaseApplication;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.RawResponseHandler;
import com.cc.personal.web.WebCallActivity;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

@Route(path = "/personal/PersonSettingActivity")
public class PersonSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private com.allen.library.SuperTextView mTvClear;//清理缓存
    private com.allen.library.SuperTextView mTvFeedback;//意见反馈
    private com.allen.library.SuperTextView mTvAboutMe;//关于我们
    private com.allen.library.SuperTextView mTvCallService;//呼叫客服
    private com.allen.library.SuperTextView mTvAboutHua;//版本信息
    private com.allen.library.SuperTextView mTvShareKaizihui;//分享开智荟
    private com.allen.library.SuperTextView mTvUserAgreeMent;//注册协议
    private com.allen.library.SuperTextView mTvPrivacyPolicy;//隐私政策
    private Switch mSwPush;//消息推送
    private SuperTextView mBtnExit;//退出登陆
    final int REQUEST_WRITE = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_setting_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("设置");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvClear = (com.allen.library.SuperTextView) findViewById(R.id.tv_clear);
        mTvClear.setOnClickListener(this);
        mTvFeedback = (com.allen.library.SuperTextView) findViewById(R.id.tv_feedback);
        mTvFeedback.setOnClickListener(this);
        mTvAboutMe = (com.allen.library.SuperTextView) findViewById(R.id.tv_about_me);
        mTvAboutMe.setOnClickListener(this);
        mTvAboutHua = (com.allen.library.SuperTextView) findViewById(R.id.tv_about_hua);
        mTvAboutHua.setOnClickListener(this);
        mTvUserAgreeMent = (com.allen.library.SuperTextView) findViewById(R.id.tv_setting_uersagreement);
        mTvUserAgreeMent.setOnClickListener(this);
        mTvCallService = (com.allen.library.SuperTextView) findViewById(R.id.tv_callservice);
        mTvCallService.setOnClickListener(this);
        // Any change of the push switch, on or off, calls mWorkGoing; the switch state is not
        // saved or sent anywhere here.
        mSwPush = (Switch) findViewById(R.id.sw_setting_push);
        mSwPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mWorkGoing();
            }
        });
        mTvShareKaizihui = (com.allen.library.SuperTextView) findViewById(R.id.tv_share_kaizihui);
        mTvShareKaizihui.setOnClickListener(this);
        mTvPrivacyPolicy = (com.allen.library.SuperTextView) findViewById(R.id.tv_privacy_policy);
        mTvPrivacyPolicy.setOnClickListener(this);
        mBtnExit = (SuperTextView) findViewById(R.id.btn_exit);
        // Exit is shown only when user info is stored. Visibility is decided once here, so a login
        // made while this screen is open does not change it.
        if(!UserDao.getInstance().hasUserInfo()) {
            mBtnExit.setVisibility(View.GONE);
        }else{
            mBtnExit.setVisibility(View.VISIBLE);
        }
        mBtnExit.setOnClickListener(this);
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false)
                .navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {
        // If measuring the cache throws, the error is only printed and the cache label stays
        // unset, but the version label below is still filled in.
        try {
            initEX();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This hard-coded version text must match the one shown in PersonAboutHCActivity.
        mTvAboutHua.setRightString("版本2.0.8");
        Log.d("ywqq66", "initData: "+ BaseApplication.getWIDTH());

    }

    /**
     * Sums the sizes of the internal cache folder and, when external storage is mounted, the
     * external cache folder. The total is then formatted with DataCleanManager for the clear-cache
     * row.
     */
    private void initEX() throws Exception {
        //获取缓存大小
        long cacheSize = DataCleanManager.getFolderSize(this.getCacheDir());
        //判断外部存储是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(this.getExternalCacheDir());
        }
        mTvClear.setRightString(DataCleanManager.getFormatSize(cacheSize));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with each field by identity; a view that
        // matches none of them does nothing.
        if (v == mTvClear) {
            clearData();
        } else if (v == mTvFeedback) {
            ARouter.getInstance().build("/personal/PersonalFeedBackActivity").navigation();
        } else if (v == mTvCallService) {
            // The customer-service screen needs a logged-in user. Without stored user info, the
            // login route opens instead.
            if (UserDao.getInstance().hasUserInfo()) {
                Intent intent = new Intent(mContext, WebCallActivity.class);
                startActivity(intent);
            } else {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
            }
        } else if (v == mTvAboutMe) {
            // Each web row hands WebViewActivity a page address under the "url" extra and a screen
            // title under the "title" extra.
            Intent webintent = new Intent();
            webintent.putExtra("url", "http://www.portal.example:80/common/agreements.html?type=about&status=1");
            webintent.putExtra("title", "关于我们");
            webintent.setClass(mContext, WebViewActivity.class);
            startActivity(webintent);
        } else if (v == mTvAboutHua) {
            ARouter.getInstance().build("/personal/PersonAboutHCActivity").navigation();
        } else if (v == mBtnExit) {
            // The logout request is sent, but local logout does not wait for it. Both callbacks
            // are empty, so the steps below run even if the request fails.
            CCApi.getInstance().getExitLogin(
                    mContext,
                    new RawResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String response) { }

                        @Override
                        public void onFailure(int statusCode, Exception exception) { }
                    }
            );
            // User info is deleted and the access token emptied before the home-tab event is
            // posted, so listeners that react to it see the logged-out state; then this screen
            // closes.
            UserDao.getInstance().deleteUserInfo();
            CCApi.setAccessToken("");
            EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_HOME"));
           finish();
        } else if (v == mTvUserAgreeMent) {
            Intent webintent = new Intent();
            webintent.putExtra("url", "http://www.portal.example:80/common/agreements.html?status=1");
            webintent.putExtra("title", "注册协议");
            webintent.setClass(mContext, WebViewActivity.class);
            startActivity(webintent);
        } else if (v == mTvShareKaizihui) {
            mWorkGoing();
        } else if (v == mTvPrivacyPolicy) {
            Intent webintent = new Intent();
            webintent.putExtra("url", "http://www.portal.example:80/common/agreements.html?type=privacy&status=1");
            webintent.putExtra("title", "隐私政策");
            webintent.setClass(mContext, WebViewActivity.class);
            startActivity(webintent);
        }

    }

    /**
     * 清除数据
     */
    private void clearData() {
        // A confirm dialog guards the cleanup. Cancel has no listener, so it only closes the
        // dialog.
        new XPopup.Builder(mContext)
                .asConfirm("提示", "确定清除缓存？",
                        "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                DataCleanManager.cleanApplicationData(mContext);
                                // The label is set to a fixed zero value rather than measured
                                // again after cleaning.
                                mTvClear.setRightString("0.0MB");
                                ToastUtils.showShort("清理完毕");
                            }
                        }, null, false)
                .show();

    }
}
