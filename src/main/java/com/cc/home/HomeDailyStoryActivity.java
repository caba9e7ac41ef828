/*
 * Shows a paged vertical list of daily stories with pull-to-refresh and load-more. initView must
 * run before initData because initData uses the list, adapter and refresh layout that initView
 * binds, and then wires the listeners and sends the first request. The shared page field sets
 * which page each request asks for. The response handler reads the refresh layout's current state
 * to decide whether to replace the list, append to it, or close a pending refresh or load-more.
 * Tapping a story opens its detail screen, and the title bar's left text closes this one.
 */
package com.cc.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.SpacesItemDecoration;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.home.adapter.HomeStoryAdapter;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/home/HomeDailyStoryActivity")
public class HomeDailyStoryActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView mBackView;
    private RecyclerView recyclerView;
    private HomeStoryAdapter adapter;
    private RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.home_daily_story_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The title bar's left text view serves as the back control; onClick finds it by comparing
        // this reference.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mTitleBar.setTitleMainText("每日故事");
        recyclerView = findViewById(R.id.recy_story);
        // The adapter is only created here and is attached to the list in initData.
        adapter = new HomeStoryAdapter();
        refreshLayout = findViewById(R.id.refreshLayout);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

    }
    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(30));
        recyclerView.setAdapter(adapter);
        //Item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Data data = (Data) adapter.getItem(position);
                Intent intent = new Intent(mContext, HomeStoryDetailesActivity.class);
                // The detail screen must read the story id with this same "communityInfoId" key.
                intent.putExtra("communityInfoId", data.getId());
                startActivity(intent);
            }
        });
        //获取每日故事
        getDailyStory();

        //下拉开始刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset before the request so that the success handler sees page 1 and
                // replaces the list rather than appending to it.
                page = 1;
                getDailyStory();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number advances before the request; a failed load-more rolls it back,
                // so the next load-more asks for the same page again.
                page++;
                getDailyStory();
            }
        });

    }
    /**
     * Shared by the refresh listener, the load-more listener and both callbacks; every request
     * reads it when it is sent.
     */
    private int page = 1;
    /**
     * 获取每日故事
     */
    private void getDailyStory(){
        CCApi.getInstance().communityInfoList(mContext, page,10,5, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> dataList = (List<Data>) response.getData();
                // This replaces the list on page 1 whatever the refresh state, which covers the
                // idle initial load; during a refresh the branch below replaces it again with the
                // same list.
                if (page == 1){
                    adapter.setNewData(dataList);
                }
                RefreshState state = refreshLayout.getState();
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    adapter.setNewData(dataList);
                } else if (state == RefreshState.Loading){
                    // An empty page ends load-more with no more data, but page keeps its advanced
                    // value. For example, if page 3 comes back empty, page stays 3.
                    if (dataList.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                        adapter.addData(dataList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                RefreshState state = refreshLayout.getState();
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                } else if (state == RefreshState.Loading){
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    // This covers a failed initial load, when the layout is neither refreshing nor
                    // loading; it calls finishRefresh without a success flag.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The click is matched by reference, so only the stored back view closes the screen.
        if (v == mBackView) {
            finish();
        }
    }
}
