/*
 * Shows the comments for one course chapter in a vertical RecyclerView. loadData reads courseId
 * and chapterId from the fragment arguments and requests the list, and each success replaces the
 * adapter's contents. The fragment registers on the event bus, where a list-comment event resets
 * to the first page and reloads. A failed request only shows a toast and keeps whatever list is
 * already shown.
 */
package com.cc.college.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.adapter.CollegeCommentAdapter;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

@Route(path = "/college/CollegeCommentFragment")
public class CollegeCommentFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private CollegeCommentAdapter mAdapter;
    /**
     * Page number sent with each request; the refresh event sets it back to 1.
     */
    private int page = 1;
    private int courseId;
    private int chapterId;

    @Override
    protected void loadData() {
        // Without arguments both ids stay at 0, and the request is still sent with them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("courseId");
            chapterId = bundle.getInt("chapterId");
        }
        getCourseCommentList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_comment_fragment;
    }

    @Override
    protected void initData() {
        //评论
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollegeCommentAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Sets light status-bar text and a white navigation bar here; because the initImmersionBar
        // override is empty, this is the only bar setup.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(EventMessage event) {
        if ("EVENT_CODE_COLLEGE_LIST_COMMENT".equals(event.getCode())) {
            page = 1;
            getCourseCommentList();
        }
    }

    /**
     * 课程评论列表
     */
    private void getCourseCommentList() {
        // Asks for up to 100 comments on the current page. The callback uses mAdapter, so initData
        // must have created the adapter before a response arrives.
        CCApi.getInstance().getCourseCommentList(mContext, courseId, chapterId, page, 100, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The response data is cast unchecked to a list of Data, and setNewData replaces
                // the shown list rather than adding to it.
                List<Data> datas = (List<Data>) response.getData();
                mAdapter.setNewData(datas);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("评论列表获取失败");
            }
        });
    }
}
