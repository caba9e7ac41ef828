// Stand-in for AgentWeb (com.just.agentweb.WebChromeClient): a WebChromeClient that hands each call on to the next client in AgentWeb's chain.
package com.just.agentweb;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

/**
 * This stub forwards only three calls; AgentWeb forwards nearly all of them.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
    private android.webkit.WebChromeClient mDelegate;

    final void setDelegate(android.webkit.WebChromeClient delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mDelegate != null) {
            mDelegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mDelegate != null) {
            mDelegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (mDelegate != null) {
            mDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }
}
