// Stand-in for ImmersionBar (com.gyf.immersionbar.ImmersionBar): sets the window's status and navigation bar colours and icon shades.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.aries.ui.util.StatusBarUtil;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * init() applies the chained settings to the activity's window. titleBar(view) pads the view's top
 * by the status bar height once (the view then reaches under a transparent status bar).
 * keyboardEnable and statusBarColorTransformEnable are kept only.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private boolean mTransparentStatusBar;
    private boolean mStatusBarDarkFont;
    private boolean mNavigationBarDarkIcon;
    private int mNavigationBarColorRes;
    private View mTitleBar;
    /** Title bars already padded by the status bar height. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call starts from default settings, whereas the library keeps one instance per
        // activity, so its settings carry over between with() calls.
        return new ImmersionBar(activity);
    }

    /** Works on the fragment's activity; nothing happens when the fragment is not attached. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar transparentStatusBar() {
        mTransparentStatusBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        mNavigationBarColorRes = navigationBarColorRes;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        mNavigationBarDarkIcon = isDarkIcon;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        mTransparentStatusBar = true;
        return this;
    }

    public ImmersionBar titleBar(View view, boolean statusBarColorTransformEnable) {
        return titleBar(view);
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Without transparentStatusBar() or titleBar(), the status bar colour and layout flags
        // stay as they were, while the library's init() makes the bar transparent and lays content
        // under it by default.
        if (mTransparentStatusBar) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        flags = mStatusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= 26) {
            flags = mNavigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (mNavigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(mActivity, mNavigationBarColorRes));
        }
        if (mTitleBar != null && PADDED.put(mTitleBar, Boolean.TRUE) == null) {
            int statusBar = StatusBarUtil.getStatusBarHeight();
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + statusBar,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            ViewGroup.LayoutParams params = mTitleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusBar;
                mTitleBar.setLayoutParams(params);
            }
        }
    }
}
