package com.cc.personal.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * WebViewClient middleware of the customer-service page: logs page starts, then passes every call
 * (URL overrides included) on to the next client.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("MiddlewareWebViewClient", "onPageStarted: " + url);
        // Without this super call page starts stop reaching the next client in AgentWeb's chain.
        super.onPageStarted(view, url, favicon);
    }
}
