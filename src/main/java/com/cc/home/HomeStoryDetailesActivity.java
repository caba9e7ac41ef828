/*
 * Shows one article's title, date, cover image and HTML body, either fetched by id or passed in by
 * the caller. The route reads "type" from the Intent: 0 fetches details by community-info id, 2
 * uses the title, date, content and image extras as given, and any other value loads nothing. HTML
 * body text is passed through getNewHtmlText before loading, so images fit the WebView's width.
 */
package com.cc.home;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/home/HomeNewsInfoDetailsActivity")
public class HomeStoryDetailesActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;

    private TextView mBackView;
    private TextView mShare;

    private TextView tvDate;
    private TextView tvTitle;
    private NiceImageView imageView;
    private WebView webHome;

    @Override
    protected int getLayoutId() {
        return R.layout.home_story_detailes_activity;
    }



    @Override
    protected void initView() {
        mTitleBar = (TitleBarView)findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mShare = mTitleBar.getTextView(Gravity.RIGHT);
        // The right-side share text is hidden and given no click listener.
        mShare.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        tvDate = (TextView)findViewById(R.id.date);
        tvTitle = (TextView)findViewById(R.id.news_title);
        imageView = (NiceImageView)findViewById(R.id.iv_pic);
        webHome = (WebView)findViewById(R.id.web_home);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        // Loading each clicked link in this same WebView and returning true keeps navigation
        // inside the screen instead of handing it to another app.
        webHome.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        Intent intent = getIntent();
        int type = intent.getIntExtra("type",0);
        if (type == 0){
            // The id is read from "communityInfoId", then "homeId", then defaults to 0; 0 means no
            // id was given and skips the request.
            int communityInfoId =     intent.getIntExtra("communityInfoId", intent.getIntExtra("homeId", 0));
            if (communityInfoId != 0){
                getStoryDetailese(communityInfoId);//--获取详情
            }
        }else if (type == 2) {
            // Type 2 is what the notice list sends; these keys match the extras it puts.
            tvTitle.setText(intent.getStringExtra("title"));
            tvDate.setText(intent.getStringExtra("data"));

            String content = intent.getStringExtra("content");
            // A null body skips the WebView, while the title, date and image are still set.
            if (content != null) {
                webHome.loadDataWithBaseURL(null, getNewHtmlText(content), "text/html", "utf-8", null);
            }
            GlideUtils.loadImg(imageView, intent.getStringExtra("image"));//新闻封面图
        }

    }

    /**
     * Fills the same views as the type 2 branch, from the server's Data object; a failure only
     * shows a toast and leaves the views empty.
     */
    private void getStoryDetailese(int communityInfoId){
        CCApi.getInstance().communityInfoDetails(mContext, communityInfoId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                Data data = (Data) response.getData();
                Log.d("778888", "onSuccess: "+data.getContent());
                tvTitle.setText(data.getTitle());
                tvDate.setText(data.getCalculateTime());
                GlideUtils.loadImg(imageView,data.getImages());
                String content = data.getContent();
                if (content != null){
                    // A null base URL means the HTML is rendered as given, with nothing to resolve
                    // relative links against.
                    webHome.loadDataWithBaseURL(null, getNewHtmlText(content), "text/html","utf-8", null);

                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("获取详情失败！");
            }
        });
    }

    /**
     * 给HTML中的图片加上自适应样式
     * @param html  html字符串,可以是整个html布局
     * @return      处理过后的html字符串
     */
    public  String getNewHtmlText(String html){
        // Inserts the style after every "<img", so `<img src="a.png">` becomes `<img
        // style="display: block;max-width:100%;" src="a.png">`; the match is case-sensitive, so
        // "<IMG" is left untouched.
        html = html.replace("<img", "<img style=\"display: block;max-width:100%;\"");//图片块级显示，且宽度自适应
        return html;
    }


    @Override
    public void onClick(View v) {
        // Only the back text has this listener, so other clicks do nothing.
        if (v == mBackView){
            finish();
        }
    }
}
