package com.cc.personal.web;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * Chrome-client middleware of the customer-service page: logs the page title, then passes every
 * call on down AgentWeb's chain.
 */
public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Log.d("MiddlewareChromeClient", "onReceivedTitle: " + title);
        // Without this super call the title is not passed on to the next chrome client.
        super.onReceivedTitle(view, title);
    }
}
