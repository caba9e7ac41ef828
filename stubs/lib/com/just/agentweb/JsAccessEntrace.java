// Stand-in for AgentWeb (com.just.agentweb.JsAccessEntrace): calls a JavaScript function of the page with string arguments, on the main thread.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView mWebView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    /** quickCallJs("f", "a", "b") runs f('a','b') in the page. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            String p = params[i] == null ? "" : params[i].replace("\\", "\\\\").replace("'", "\\'");
            js.append(i == 0 ? "" : ",").append('\'').append(p).append('\'');
        }
        final String script = js.append(')').toString();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
