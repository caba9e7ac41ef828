package com.cc.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no other way to reach resources.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Application application) {
        // Holds the application context, so no screen stays alive through it; it is null until
        // init.
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
