// Stand-in for AgentWeb (com.just.agentweb.UrlLoaderImpl): loads a url into the WebView on the main thread; its TAG is also a log tag.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class UrlLoaderImpl {
    public static final String TAG = UrlLoaderImpl.class.getSimpleName();

    private final WebView mWebView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    UrlLoaderImpl(WebView webView) {
        mWebView = webView;
    }

    public void loadUrl(final String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.loadUrl(url);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }
}
