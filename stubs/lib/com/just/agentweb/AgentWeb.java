// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): a thin wrapper over android.webkit.WebView: builds it into a parent, chains the clients, a progress bar, an error view, back handling, lifecycle and JS access.
package com.just.agentweb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private View mErrorView;
    private final UrlLoaderImpl mUrlLoader;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final WebLifeCycle mWebLifeCycle;
    private final WebCreator mWebCreator;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder b) {
        mActivity = b.activity;
        mErrorLayout = b.errorLayout;
        mErrorClickId = b.errorClickId;
        mFrame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar indicator = b.indicator ? addIndicator(b.indicatorColor, b.indicatorHeightDp) : null;
        if (b.parent != null) {
            if (b.layoutParams != null) {
                b.parent.addView(mFrame, b.index, b.layoutParams);
            } else {
                b.parent.addView(mFrame, b.index);
            }
        }

        // WebViewClient chain: the middlewares in order, then DefaultWebClient.
        WebViewClient client = new DefaultWebClient(mActivity, b.openOtherPageWays, b.interceptUnknownUrl, this);
        for (int i = b.webClients.size() - 1; i >= 0; i--) {
            b.webClients.get(i).setDelegate(client);
            client = b.webClients.get(i);
        }
        mWebView.setWebViewClient(client);

        // WebChromeClient chain: the middlewares, the app's client, then the indicator/permission one.
        final PermissionInterceptor interceptor = b.permissionInterceptor;
        android.webkit.WebChromeClient chrome = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                boolean refused = interceptor != null && interceptor.intercept(mWebView.getUrl(), permissions, "Location");
                boolean held = mActivity.checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
                callback.invoke(origin, !refused && held, false);
            }
        };
        if (b.webChromeClient instanceof WebChromeClient) {
            ((WebChromeClient) b.webChromeClient).setDelegate(chrome);
            chrome = b.webChromeClient;
        } else if (b.webChromeClient != null) {
            chrome = b.webChromeClient;
        }
        for (int i = b.chromeClients.size() - 1; i >= 0; i--) {
            b.chromeClients.get(i).setDelegate(chrome);
            chrome = b.chromeClients.get(i);
        }
        mWebView.setWebChromeClient(chrome);

        mUrlLoader = new UrlLoaderImpl(mWebView);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
        mWebCreator = new WebCreator(mWebView, mFrame);
    }

    private ProgressBar addIndicator(int color, int heightDp) {
        ProgressBar bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        if (color != -1) {
            bar.setProgressTintList(ColorStateList.valueOf(color));
        }
        int height = (int) (Math.max(1, heightDp) * mActivity.getResources().getDisplayMetrics().density);
        mFrame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        return bar;
    }

    /** Shows the error layout over the page after a failed main-frame load; a tap on it reloads. */
    void showErrorView(boolean show) {
        if (mErrorLayout == 0 || (!show && mErrorView == null)) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            View clickView = mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mErrorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorView.setVisibility(View.GONE);
                        mWebView.reload();
                    }
                });
            }
            mFrame.addView(mErrorView);
        }
        mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public UrlLoaderImpl getUrlLoader() {
        return mUrlLoader;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    /** Back goes back in the page's history while it can; true when the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor = -1;
        private int indicatorHeightDp = 2;
        private android.webkit.WebChromeClient webChromeClient;
        private PermissionInterceptor permissionInterceptor;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private int errorLayout;
        private int errorClickId = -1;
        private final List<MiddlewareWebChromeBase> chromeClients = new ArrayList<>();
        private final List<MiddlewareWebClientBase> webClients = new ArrayList<>();
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        /** color -1: the default colour; height in dp. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicator = true;
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /**
         * The security type is stored but never read in this stub, so it changes nothing, whereas
         * the library uses it when checking the Java objects handed to the page's JavaScript.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /** clickViewId -1: a tap anywhere on the error layout reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                chromeClients.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                webClients.add(middleware);
            }
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Urls of schemes no app opens are not loaded in the page. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
