package com.cc.common.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;

/**
 * Start-up work that can wait until the app is created: the JSON service that routes carrying
 * objects need is looked up once here, so the first navigation does not pay for it.
 */
public class InitializeService {

    public static void start(Context context) {
        // The returned service is not kept; the call only makes ARouter create and init it now.
        ARouter.getInstance().navigation(SerializationService.class);
    }
}
