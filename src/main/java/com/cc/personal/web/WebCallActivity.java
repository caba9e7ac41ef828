/*
 * Hosts a customer chat page in an AgentWeb view and logs the stored user in through Base64 query
 * parameters built from the user's id and name. Script in the page can call android.callAndroid(),
 * which opens a one-image gallery picker on the main thread. The chosen image is uploaded through
 * OssManager, and on success its URL is passed back to the page's sendPicture function. Pause,
 * resume, destroy and key events are forwarded to AgentWeb, so these rely on initView having built
 * it.
 */
package com.cc.personal.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;
import com.cc.common.R;
import com.cc.common.base.BaseActivity;
import com.cc.common.oss.OssManager;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.google.android.exoplayer2.util.Log;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.Base64;
import java.util.List;

public class WebCallActivity extends BaseActivity {
    /**
     * Built in initView; the lifecycle overrides, key handling and upload callback use it without
     * null checks.
     */
    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    private ImageView mBackView;
    private TitleBarView mTitleBar;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;

    /**
     * Holds the latest picker result, of which only the first item is uploaded.
     */
    private List<LocalMedia> selectList;

    /**
     * Returning false for every URL and action leaves permission requests to AgentWeb's own
     * handling.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webcall;
    }


    /**
     * java.util.Base64 needs API 26, hence the API O requirement on this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initView() {
        mBackView = (ImageView) findViewById(R.id.iv_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLinearLayout = findViewById(R.id.container);
        UserTable userTable = UserDao.getInstance().getUerInfo();
        // The user id is turned into text and then Base64, e.g. id 42 gives "42" and then "NDI=".
        String userId = Base64.getEncoder().encodeToString((userTable.getUserId()+"").getBytes());
        // Base64 may hold "+" and "/", which a query parameter must carry encoded; its "=" padding may stay.
        String userName = Uri.encode(Base64.getEncoder().encodeToString(userTable.getUserName().getBytes()), "=");
        // The login URL uses plain http to CCApi.HOST_NAME, and type is always 2.
        String chatUrl = "http://" + CCApi.HOST_NAME + "/customer-chat/User/login?userId=" + userId + "&userName=" + userName
                + "&type=" + 2;
        // The builder ends with ready().go(chatUrl), so loading begins as soon as the view is
        // created.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) //传入AgentWeb的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams。 第一个参数和第二个参数应该对应。第三个参数可以指定指示器的颜色，亦可以不设置使用默认颜色。
                .useDefaultIndicator(-1, 3)
                .setWebChromeClient(new CommonWebChromeClient())
                .setPermissionInterceptor(mPermissionInterceptor) //权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .useMiddlewareWebChrome(getMiddlewareWebChrome()) //设置WebChromeClient中间件
                .useMiddlewareWebClient(getMiddlewareWebClient()) //设置WebViewClient中间件
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready().go(chatUrl);

        // The bridge is exposed to page script under the name "android", which is how the page
        // reaches callAndroid.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, mContext));
    }

    /**
     * Keeps the created middleware in a field as well as returning it to the builder.
     */
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return this.mMiddleWareWebChrome = new MiddlewareChromeClient() {

        };
    }

    /**
     * Both overloads log the URL and then defer to the parent middleware, so the page is
     * overridden only when the parent chain decides so.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        return this.mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("yyy666", "MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);

                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("yyy666", "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    @Override
    protected void initData() {
    }

    /**
     * Opens the gallery in single-select mode with compression, and the result returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void selectImage(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageFormat(".png")// 拍照保存图片格式后缀
                .maxSelectNum(1)// 最大图片选择数量 int
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片 true or false
                .compress(true)// 是否压缩 true or false
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so nothing is uploaded and the page gets no
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    Log.d("666yyy","返回的数量是："+selectList.size());
                        // Relies on the picker returning at least one item and always uploads it
                        // as position 0.
                        upload(0,selectList.get(0).getPath());
                    break;
            }
        }
    }

    /**
     * Uploads one file. On success the image URL is handed to the page's sendPicture function. On
     * failure the position is logged and setResultFails dismisses the progress indicator.
     */
    private void upload(int position,String path){
        android.util.Log.d("666yy", "upload: "+path);
        OssManager.getInstance().upload(mContext, position, path, new OssManager.OnUploadListener() {
            @Override
            public void onProgress(int position, long currentSize, long totalSize) {
                android.util.Log.d("666yyyyy"," onProgress = "+currentSize);
            }

            @Override
            public void onSuccess(int position, String uploadPath, String imageUrl) {
                Logger.d("position = " + position + " imageUrl = " + imageUrl + "\n" + "uploadPath = " + uploadPath);
                android.util.Log.d("666yyyyy", "onSuccess: position = " + position + " imageUrl = " + imageUrl + "\n" + "uploadPath = " + uploadPath);
                mAgentWeb.getJsAccessEntrace().quickCallJs("sendPicture", imageUrl);
            }

            @Override
            public void onFailure(int position) {
                Logger.e("position = " + position);
                setResultFails(position);
            }
        });
    }
    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause and is destroyed only after
        // super.onDestroy.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the key when it can act on it, such as a back press while the page has
        // history. Otherwise the activity's default handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            android.util.Log.d("yyy666","onKeyDown: "+event.toString());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Dismisses any progress indicator and logs which position failed.
     */
    private void setResultFails(int position){
        dismissProgress();
        android.util.Log.d("666yyyyy","图片["+position+"]上传失败！");
    }
    /**
     * A bridge object passed to page script; agent and context are stored, but callAndroid uses
     * the outer activity's selectImage.
     */
    class AndroidInterface {
        /**
         * JavascriptInterface methods run on a WebView background thread, so work is posted to the
         * main looper before UI code such as the picker is started.
         */
        private Handler deliver = new Handler(Looper.getMainLooper());
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        /**
         * Without this annotation the method is not visible to page script on current Android
         * versions.
         */
        @JavascriptInterface
        public void callAndroid() {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    android.util.Log.i("Info", "main Thread:" + Thread.currentThread());
                    selectImage();
                }
            });
            // This log runs on the bridge thread and may print before the posted runnable runs.
            android.util.Log.i("Info", "Thread:" + Thread.currentThread());
        }

    }
}
