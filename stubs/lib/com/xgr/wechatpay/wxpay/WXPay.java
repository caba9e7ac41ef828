// Stand-in for EasyPay's WeChat channel (com.xgr.wechatpay.wxpay.WXPay): never reaches WeChat; answers through EasyPay's outcome (unpaid by default).
package com.xgr.wechatpay.wxpay;

import android.app.Activity;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static WXPay sInstance;

    private WXPay() {
    }

    public static synchronized WXPay getInstance() {
        if (sInstance == null) {
            sInstance = new WXPay();
        }
        return sInstance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback payCallback) {
        // Answers before returning; the real WXPay answers only after WeChat reports back.
        EasyPay.answer(payInfo, payCallback);
    }
}
