/*
 * Shows the homework ranking for one course chapter in a vertical RecyclerView. loadData reads
 * courseId and chapterId from the arguments and fetches a single list. A successful response
 * replaces the adapter's contents, and a failure only shows a toast.
 */
package com.cc.college.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.adapter.CollegeRankingAdapter;
import com.cc.common.base.BaseFragment;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

@Route(path = "/college/CollegeRankingFragment")
public class CollegeRankingFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private CollegeRankingAdapter mAdapter;
    private int courseId;
    private int chapterId;

    @Override
    protected void loadData() {
        // Missing arguments leave both ids at 0, and the request is sent anyway.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("courseId");
            chapterId = bundle.getInt("chapterId");
        }
        getCourseWorkList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_ranking_fragment;
    }

    @Override
    protected void initData() {
        //作业排名
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollegeRankingAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Sets light status-bar text and a white navigation bar; initImmersionBar is left empty,
        // so this is the only bar setup.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * 作业排名列表
     */
    private void getCourseWorkList() {
        // Always requests page 1 with a size of 100, so only the first 100 entries are asked for.
        // The callback uses mAdapter, which must already exist from initData when the response
        // arrives.
        CCApi.getInstance().getCourseWorkList(mContext, courseId, chapterId, 1, 100, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The response data is cast unchecked to a list of Data, and setNewData swaps in
                // the whole list.
                List<Data> datas = (List<Data>) response.getData();
                mAdapter.setNewData(datas);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("排名列表获取失败");
            }
        });
    }
}
