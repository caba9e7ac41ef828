package com.cc.common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The Application: registers the routes before any screen is built, then runs the app-wide set-up.
 */
public class BaseApplication extends Application {

    private static int WIDTH;

    public static int getWIDTH() {
        return WIDTH;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen width in pixels, read once at start-up. Later rotation does not update it.
        WIDTH = getResources().getDisplayMetrics().widthPixels;
        ARouter.init(this);
        new BaseAppDeletage(this).onCreate();
    }
}
