// Stand-in for EasyPay (com.xgr.easypay.EasyPay): a billing service, so nothing is ever paid: every payment answers failed ("未支付") unless a test sets the next outcome.
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public final class EasyPay {
    /** Outcomes: the default answers failed(CODE_UNPAID, "未支付"). */
    public static final int UNPAID = 0;
    public static final int CANCEL = 1;
    public static final int SUCCESS = 2;
    public static final int CODE_UNPAID = -1;
    public static final String MSG_UNPAID = "未支付";

    private static int sNextOutcome = UNPAID;

    private EasyPay() {
    }

    /** For tests: the outcome of the next payment only; later ones answer unpaid again. */
    public static void setNextOutcome(int outcome) {
        sNextOutcome = outcome;
    }

    public static <T extends IPayInfo> void pay(IPayStrategy<T> payWay, Activity activity, T payInfo,
                                                IPayCallback callback) {
        payWay.pay(activity, payInfo, callback);
    }

    /** Answers a payment synchronously with the set outcome, then resets it to unpaid. */
    public static void answer(IPayInfo payInfo, IPayCallback callback) {
        int outcome = sNextOutcome;
        sNextOutcome = UNPAID;
        if (callback == null) {
            return;
        }
        if (payInfo == null) {
            callback.failed(CODE_UNPAID, "订单信息为空");
        } else if (outcome == SUCCESS) {
            callback.success();
        } else if (outcome == CANCEL) {
            callback.cancel();
        } else {
            callback.failed(CODE_UNPAID, MSG_UNPAID);
        }
    }
}
