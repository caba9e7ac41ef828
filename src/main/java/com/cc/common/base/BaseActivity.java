/*
 * Base for the app's screens: onCreate sets the layout from getLayoutId, stores the context,
 * creates the progress HUD, optionally registers with EventBus and loads two fonts before calling
 * initView and then initData, so subclasses find all these fields ready in both hooks. The two
 * subscriber methods pass non-null messages on to the overridable receive hooks. Registration in
 * onCreate and unregistration in onDestroy both depend on isRegisterEventBus, so it must return
 * the same value for the activity's whole life. onResume and onPause report the screen to Umeng
 * analytics.
 */
package com.cc.common.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.cc.common.R;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SwipeBackActivity {

    public Context mContext;

    public SVProgressHUD mSVProgressHUD;
    public Typeface typeface;
    public Typeface typefaceHan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        mContext = this;
        mSVProgressHUD = new SVProgressHUD(this);

        // Subclasses opt in by overriding isRegisterEventBus to return true; the default is false,
        // so plain screens never receive events.
        if (isRegisterEventBus())
            EventBusUtil.register(this);

        //字体文件转换为 Typeface
        typeface  = ResourcesCompat.getFont(mContext, R.font.simhei);
        typefaceHan = ResourcesCompat.getFont(mContext, R.font.hyc);

        // initView runs before initData, and both run after setContentView, so view lookups and
        // data loading can use the layout.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showProgress() {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showWithStatus("请稍后");
    }

    protected void showProgress(String text) {
        if (mSVProgressHUD != null)
            mSVProgressHUD.showWithStatus(text);
    }

    protected void dismissProgress() {
        if (mSVProgressHUD != null)
            mSVProgressHUD.dismiss();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage event) {
        if (event != null)
            receiveEvent(event);
    }

    /**
     * As a sticky subscriber this also receives the last sticky message posted before
     * registration, delivered on the main thread like normal events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(EventMessage event) {
        if (event != null)
            receiveStickyEvent(event);
    }

    protected void receiveEvent(EventMessage event) {
    }

    protected void receiveStickyEvent(EventMessage event) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }




    //弹出加班提示框
    public void mWorkGoing() {
        // Shows a one-button notice: the cancel text is empty and the confirm listener does
        // nothing, so the dialog only informs and closes.
        new XPopup.Builder(mContext)
                .asConfirm("提示", "程序员正在加班中...","", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, null, false)
                .show();
    }

}
