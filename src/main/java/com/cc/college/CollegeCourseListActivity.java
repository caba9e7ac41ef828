/*
 * Shows one fetched list of courses in a vertical RecyclerView and opens a video detail screen
 * when a row is tapped. initView builds the title bar, the list and its CollegeCourseAdapter.
 * initData then starts getCourseInfoList, and its success callback replaces the adapter's rows.
 * That callback uses mAdapter, which only initView creates, so initView must have run before any
 * load.
 */
package com.cc.college;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.adapter.CollegeCourseAdapter;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 学员风采
 */

@Route(path = "/college/CollegeCourseListActivity")
public class CollegeCourseListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to getCourseInfoList as the course type, after page number 1 and size 20; it is
     * never changed, so every load asks for the same list.
     */
    private int courseType = 3;
    private TitleBarView mTitleBar;
    private TextView mBackView;

    private RecyclerView mRecyclerView;
    private CollegeCourseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.college_course_list_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        //设置标题
        mTitleBar.setTitleMainText("学员风采");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The title bar's left text view serves as the back button, and onClick recognises it by
        // identity with this field.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CollegeCourseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped row's Data id is passed as the int extra "id" to the video detail
                // route.
                Data data = mAdapter.getItem(position);
                ARouter.getInstance().build("/college/CollegeOpenVideoDetailsActivity").withInt("id",data.getId()).navigation();
            }
        });

        // Status bar text stays light (dark font off) and the navigation bar is white.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }


    @Override
    protected void initData() {
        getCourseInfoList();

    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }

    private void getCourseInfoList() {
        // Only page 1 with 20 items is requested; nothing in this class asks for a further page,
        // so at most one batch is shown.
        CCApi.getInstance().getCourseInfoList(mContext, 1, 20,courseType, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The payload is cast unchecked to List<Data>, and setNewData replaces every row
                // at once rather than appending.
                List<Data> list = (List<Data>) response.getData();
                mAdapter.setNewData(list);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // On failure only a short toast appears; the adapter keeps what it held before,
                // which is empty on the first load.
                ToastUtils.showShort("课程列表获取失败");
            }


        });
    }
}
