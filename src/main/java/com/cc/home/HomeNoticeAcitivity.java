/*
 * Lists activity notices fetched from the server and opens a detail screen for the one tapped.
 * initView builds the title bar and the vertical list and wires the item click; initData starts
 * the request. On success the response JSON is parsed with Gson and replaces the adapter's data.
 * Tapping a row passes that notice's fields through the Intent, so the detail screen shows them
 * without a second request.
 */
package com.cc.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.home.adapter.HomeNoticeAdapter;
import com.cc.home.entry.NoticeBean;
import com.cc.http.CCApi;
import com.cc.http.callback.RawResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

@Route(path = "/home/HomeNoticeActivity")
public class HomeNoticeAcitivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView mBackView;
    private RecyclerView recyclerView;
    private HomeNoticeAdapter homeNoticeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_notice_activity;
    }



    @Override
    protected void initView() {
        mTitleBar = (TitleBarView)findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("活动通知");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The left text view is kept in a field so onClick can match it by identity.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recy_home_notice);
        homeNoticeAdapter = new HomeNoticeAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(homeNoticeAdapter);
        homeNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is whatever the latest
                // successful fetch put there.
                NoticeBean.DataBean dataBean = homeNoticeAdapter.getData().get(position);
                // Type 2 makes HomeStoryDetailesActivity fill its views from these extras rather
                // than fetch details by id.
                Intent intent = new Intent(mContext,HomeStoryDetailesActivity.class);
                intent.putExtra("type",2);
                // Concatenating with an empty string makes every extra a String, so a null field
                // arrives as the text "null".
                intent.putExtra("title",""+dataBean.getTitle());
                // The notice time travels under the key "data", which the detail screen reads into
                // its date view.
                intent.putExtra("data",""+dataBean.getTime());
                intent.putExtra("content",""+dataBean.getContent());
                intent.putExtra("image",""+dataBean.getImages());
                startActivity(intent);
            }
        });
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        // Loading the notices is the only start-up work; the list stays empty until the request
        // answers.
        getNotice();
    }

    private void getNotice() {
        CCApi.getInstance().getHomeNotice(mContext, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                //解析notice
                Log.d("yyyuut", "onSuccess: "+response);
                Gson gson = new Gson();
                // An empty body or a response with no data field leaves the list as it was.
                NoticeBean bean = gson.fromJson(response, NoticeBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // The parsed list becomes the adapter's whole data set, replacing any earlier
                // rows.
                List<NoticeBean.DataBean>  noticeBeanList = bean.getData();
                Log.d("yyyuut", "onSuccess: "+noticeBeanList.size());
                homeNoticeAdapter.setNewData(noticeBeanList);


            }

            // A failure leaves the list as it was and says so in a toast.
            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("获取通知失败！");
            }
        });
    }

    @Override
    public void onClick(View view) {
       if (view == mBackView){
           finish();
       }
    }
}
