/*
 * Lists catalog entries from several public courses. One request fetches the courses of type 3,
 * then one detail request per course appends that course's catalog entries to a single adapter.
 * The detail answers are independent, so entries appear in the order the requests complete.
 * Tapping an entry routes to the public-course detail screen with that entry's course id.
 */
package com.cc.college.ui.open;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.cc.college.R;
import com.cc.college.adapter.CollegeOpenCatalogAdapter;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;

import java.util.List;

/**
 * 公开课目录：每门公开课的目录，点目录进入该课的公开课详情。
 */
@Route(path = "/college/CollegeOpenCatalogActivity")
public class CollegeOpenCatalogActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBackView;
    private CollegeOpenCatalogAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.college_open_catalog_activity;
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText("公开课目录");
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = titleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty and only grows through addData; nothing here clears earlier entries.
        mAdapter = new CollegeOpenCatalogAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/college/CollegeOpenVideoDetailsActivity")
                .withInt("id", mAdapter.getItem(position).getCourseId())
                .navigation());
    }

    @Override
    protected void initData() {
        // the public courses (type 3), then each one's catalog
        CCApi.getInstance().getCourseInfoList(mContext, 1, 20, 3, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                // The payload is cast unchecked to a list, and each course starts its own detail
                // request, so N courses mean N more requests.
                for (Data course : (List<Data>) dataBean.getData()) {
                    getPublicCourseInfoDetails(course.getId());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    private void getPublicCourseInfoDetails(int courseId) {
        CCApi.getInstance().getPublicCourseInfoDetails(mContext, courseId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                Data data = (Data) dataBean.getData();
                // A course with no detail or no catalog adds nothing.
                if (data != null && data.getCatalogInfos() != null) {
                    mAdapter.addData(data.getCatalogInfos());
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }
}
