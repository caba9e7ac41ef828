// Host stand-in (Robolectric): a device starts the Application once per process; Robolectric starts
// a new one for every test in the same class loader, where ARouter's static "already initialised"
// flags would keep the first test's context, and utilcode's Utils the first test's activity list.
// Robolectric uses this class in place of BaseApplication (its "Test" + application name rule): it
// clears those flags so ARouter.init runs for each app, and points utilcode at each app.
package com.cc.common.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import org.robolectric.util.ReflectionHelpers;

public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        super.onCreate();
        Utils.init(this);
    }
}
