/*
 * Reads the catalog passed in the intent, asks CCApi for that catalog's chapters, and builds a
 * two-level list from them: a single Level0Item titled with the catalog name that holds one
 * Level1Item per chapter. The group is expanded as soon as the data is set. Tapping a chapter row
 * routes to the chapter video screen with that chapter. initData uses the title bar and adapter
 * created in initView.
 */
package com.cc.college.ui.cloud;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.adapter.CollegeCloudExpandableAdapter;
import com.cc.college.entry.Level0Item;
import com.cc.college.entry.Level1Item;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录章节：把 "catalogInfosBean" 目录的章节列成可展开的两级列表，点章节进入章节视频。
 */
@Route(path = "/college/CollegeCloudExpandableActivity")
public class CollegeCloudExpandableActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private CollegeCloudExpandableAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.college_cloud_expandable_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; the whole list is replaced when the catalog answer arrives.
        mAdapter = new CollegeCloudExpandableAdapter(new ArrayList<MultiItemEntity>());
        recyclerView.setAdapter(mAdapter);
        // group rows toggle themselves in the adapter; only chapter rows reach this listener
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current rows, which include the group row and any
            // expanded chapter rows, so the type check separates the two.
            MultiItemEntity item = mAdapter.getItem(position);
            if (item instanceof Level1Item) {
                ARouter.getInstance().build("/college/CollegeCloudVideoDetailsActivity")
                        .withSerializable("courseChapterInfos", ((Level1Item) item).courseChapterInfos)
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // The catalog extra must be present, since its name, course id and catalog id are all read
        // here.
        CatalogInfosBean catalog = (CatalogInfosBean) getIntent().getSerializableExtra("catalogInfosBean");
        mTitleBar.setTitleMainText(catalog.getCatalogName());
        CCApi.getInstance().getCourseInfoCatalog(mContext, catalog.getCourseId(), catalog.getId(), new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                Data data = (Data) dataBean.getData();
                // A missing payload or chapter list shows the server message and leaves the list
                // empty.
                if (data == null || data.getCourseChapterInfo() == null) {
                    ToastUtils.showShort(dataBean.getMsg());
                    return;
                }
                // Only one group is built, so expand(0) below always targets it.
                Level0Item group = new Level0Item(catalog.getCatalogName());
                for (CourseChapterInfosBean chapter : data.getCourseChapterInfo()) {
                    group.addSubItem(new Level1Item(chapter));
                }
                List<MultiItemEntity> list = new ArrayList<>();
                list.add(group);
                mAdapter.setNewData(list);
                // Expanding index 0 puts the chapter rows under the group row, so the chapters
                // show without a tap.
                mAdapter.expand(0);
            }

            // A failed request leaves the list empty and shows nothing.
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
