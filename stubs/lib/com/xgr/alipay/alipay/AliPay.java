// Stand-in for EasyPay's Alipay channel (com.xgr.alipay.alipay.AliPay): never reaches Alipay; answers through EasyPay's outcome (unpaid by default).
package com.xgr.alipay.alipay;

import android.app.Activity;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {

    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, IPayCallback payCallback) {
        // Answers before returning; the real AliPay waits for the Alipay SDK's result.
        EasyPay.answer(payInfo, payCallback);
    }
}
