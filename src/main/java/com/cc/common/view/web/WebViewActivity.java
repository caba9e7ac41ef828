/*
 * Sets up the title bar and WebView, loads the page, and lets back walk the page history before
 * closing the screen.
 */
package com.cc.common.view.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.ui.view.title.TitleBarView;
import com.cc.common.R;
import com.cc.common.base.BaseActivity;

/**
 * Shows the page at the "url" extra, titled by the "title" extra; links open in the same view.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText(getIntent().getStringExtra("title"));
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.web_view);
        // JavaScript is on so scripted pages work. Without a WebViewClient, link taps would be
        // handed to another app.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Needs mWebView from initView. A missing or empty url leaves the view blank.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous page, and only at the first page does it close the
        // screen.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }
}
