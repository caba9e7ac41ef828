package com.cc.personal.web;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

/**
 * The customer-service page's chrome client: logs the load progress and hands it on (AgentWeb's
 * indicator follows it).
 */
public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = "CommonWebChromeClient";

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.d(TAG, "onProgressChanged: " + newProgress + " " + view.getUrl());
        // Keep the super call. Without it the progress stops reaching AgentWeb and its indicator.
        super.onProgressChanged(view, newProgress);
    }
}
