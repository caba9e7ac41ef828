/*
 * Shows a paged, pull-to-refresh list of items fetched with category argument 1; tapping a row
 * opens the news details screen for that row's id. A refresh resets page to 1 and a load-more
 * raises it, and communityInfoList uses the refresh layout's state to replace or append rows.
 * onResume also requests the current page, outside any gesture. There is no commenting or liking
 * here, and the add button is hidden.
 */
package com.cc.unity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.base.BaseFragment;
import com.cc.common.utils.SpacesItemDecoration;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.unity.R;
import com.cc.unity.adapter.UnityInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/unity/UnityInfoFragment")
public class UnityInfoFragment extends BaseFragment implements View.OnClickListener {

    private int page = 1;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private UnityInfoAdapter mAdapter;
    private SuperTextView mAddView;

    @Override
    protected void loadData() {
        // Runs the refresh listener set in initData, so the first fetch is page 1 through the
        // Refreshing branch.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unity_tag_fragment;
    }

    @Override
    protected void initData() {
        mAddView = view.findViewById(R.id.add);
        mAddView.setOnClickListener(this);
        // Hidden once its listener is attached, so onClick cannot be reached through the button
        // while it stays GONE.
        mAddView.setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));

        mAdapter=new UnityInfoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Data data=mAdapter.getItem(position);
                // The row's id is passed as homeId to the details screen.
                ARouter.getInstance().build("/home/HomeNewsInfoDetailsActivity").withInt("homeId",data.getId()).navigation();
            }
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1.
                page = 1;
                communityInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is requested; a failure rolls page back by one.
                page++;
                communityInfoList();
            }
        });
    }

    @Override
    public void initImmersionBar() {
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("yyrre", "onResume: 我是resume 。 我没走吗？");
        // Requests whatever page is current. The result is applied only if the layout is
        // refreshing or loading when the answer arrives.
        communityInfoList();
    }

    private void communityInfoList() {
        // Ten rows per page, with category argument 1.
        CCApi.getInstance().communityInfoList(mContext, page, 10, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> dataList = (List<Data>) response.getData();
                RefreshState state = refreshLayout.getState();
                // Refreshing replaces the rows, and Loading appends them or ends paging on an
                // empty page; any other state leaves the list as it is.
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.setNewData(dataList);
                } else if (state == RefreshState.Loading) {
                    if (dataList.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                        mAdapter.addData(dataList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception exception) {
                RefreshState state = refreshLayout.getState();
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                } else if (state == RefreshState.Loading) {
                    // the page that failed is asked for again by the next load-more
                    page--;
                    refreshLayout.finishLoadMore(false);
                }else {
                    // Reached when the request came from neither a refresh nor a load-more, such
                    // as the call from onResume; finishRefresh is called with no success flag.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mAddView) {
            // Type 1 is passed to the issue screen.
            ARouter.getInstance().build("/unity/UnityIssueActivity").withInt("type", 1).navigation();
        }
    }
}
