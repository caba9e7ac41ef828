/*
 * Screen that takes a keyword from a text field and, when the search label is tapped, sends it
 * through CCApi.courseSearch and shows an image from the first result. getLayoutId supplies the
 * layout and initView binds the three views and registers the click listener. onClick routes taps
 * on the label to courseSearch, whose asynchronous callback either loads an image into ivPic or
 * shows a toast.
 */
package com.cc.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 搜搜搜
 */
@Route (path = "/home/HomeSearchActivity")
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtSearch;
    private TextView tvSearch;
    private ImageView ivPic;


    @Override
    protected int getLayoutId() {
        return R.layout.home_search_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                transparentStatusBar()
                .init();
        //声明ARoute自动注入
        ARouter.getInstance().inject(this);

        mEtSearch=findViewById(R.id.et_search);

        tvSearch=findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        // ivPic stays as the layout left it until a search returns a match with a non-empty image
        // URL.
        ivPic=findViewById(R.id.iv_pic);

    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        // tvSearch is the only view given this listener in the shown code, so the identity check
        // selects the search action.
        if(v==tvSearch){
            courseSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void courseSearch(){
        String keyword = mEtSearch.getText().toString();
            // An empty field shows a prompt and sends no request. Text made only of spaces is not
            // empty, so it is still sent.
            if(TextUtils.isEmpty(keyword)){
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        CCApi.getInstance().courseSearch(mContext, keyword, true, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The payload is cast to a list of Data with no type check.
                List<Data> list = (List<Data>)response.getData();
                // An image loads only when the list has entries and the first entry's chapter name
                // has exactly one character. A first result with a two-character name falls to the
                // not-found toast. A match with an empty image URL changes nothing and shows no
                // toast.
                if(list!=null&&!list.isEmpty()&&list.get(0).getChapterName().length()==1){
                    String imgUrl = list.get(0).getChapterImage();
                    if(!TextUtils.isEmpty(imgUrl)){
                        GlideUtils.loadImg(ivPic,imgUrl);
                    }
                }else{
                    ToastUtils.showShort("没有搜索到！");
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // Every failure shows the same toast, whatever the status code.
                ToastUtils.showShort("搜索失败！");
            }
        });

    }
}
