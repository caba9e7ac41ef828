// Stand-in for AgentWeb (com.just.agentweb.DefaultWebClient): the last WebViewClient of the chain: loads http(s) in the page, sends other schemes to apps (asking first when ASK), shows the error view on a failed page.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class DefaultWebClient extends MiddlewareWebClientBase {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISAWALLOW
    }

    private final Activity mActivity;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;
    private final AgentWeb mAgentWeb;
    private boolean mFailed;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl, AgentWeb agentWeb) {
        mActivity = activity;
        mWays = ways == null ? OpenOtherPageWays.ASK : ways;
        mInterceptUnknownUrl = interceptUnknownUrl;
        mAgentWeb = agentWeb;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl().toString());
    }

    /** true: the page does not load the url itself. */
    private boolean handle(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        boolean hasApp = mActivity.getPackageManager().resolveActivity(intent, 0) != null;
        if (!hasApp || mWays == OpenOtherPageWays.DISAWALLOW) {
            return mInterceptUnknownUrl;
        }
        if (mWays == OpenOtherPageWays.DERECT) {
            mActivity.startActivity(intent);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setMessage("您需要离开当前页面前往其他应用吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.startActivity(intent);
                        }
                    })
                    .show();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mAgentWeb.showErrorView(mFailed);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mFailed = true;
            mAgentWeb.showErrorView(true);
        }
    }
}
