// Stand-in for EasyPay (com.xgr.easypay.base.IPayStrategy): a payment channel (WeChat Pay, Alipay).
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy<T extends IPayInfo> {
    void pay(Activity activity, T payInfo, IPayCallback payCallback);
}
