/*
 * Shows a catalog list passed in through routing, and lets the user open one entry or go to
 * search. initView injects catalogList from the intent and wires the title-bar back button, the
 * search bar and the list. initData then gives the injected list to the adapter, so injection has
 * to happen first. Tapping an entry routes to the expandable course screen, with that entry
 * attached as a serializable extra.
 */
package com.cc.college.ui.cloud;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.adapter.CollegeCloudCatalogAdapter;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.CatalogInfosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

@Route(path = "/college/CollegeCloudCatalogActivity")
public class CollegeCloudCatalogActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private LinearLayout mSearchView;
    private RecyclerView mRecyclerView;
    private CollegeCloudCatalogAdapter mAdapter;

    /**
     * Filled by the generated injector from a serialized string extra; it stays null if no
     * serialization service is registered.
     */
    @Autowired(name = "catalogList")
    List<CatalogInfosBean> catalogList;

    @Override
    protected int getLayoutId() {
        return R.layout.college_cloud_catalog_activity;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("目录");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // The title bar's left text view serves as the back button, and onClick compares clicked
        // views against it.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mSearchView = (LinearLayout) findViewById(R.id.search_view);
        mSearchView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollegeCloudCatalogAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CatalogInfosBean mCatalogInfosBean = mAdapter.getItem(position);
                // A null item stops the navigation and shows a toast instead.
                if (mCatalogInfosBean == null) {
                    ToastUtils.showShort("数据为空");
                    return;
                }
                ARouter.getInstance().build("/college/CollegeCloudExpandableActivity").withSerializable("catalogInfosBean", mCatalogInfosBean).navigation();
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter.setNewData(catalogList);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only the back view and the search bar are handled; the
        // search bar opens the shopping search with this catalog's route as its origin.
        if (v == mBackView) {
            finish();
        } else if (v == mSearchView) {
            //搜索
            ARouter.getInstance().build("/shopping/ShoppingSearchActivity").withString("from", "/college/CollegeCloudCatalogActivity").navigation();
        }
    }
}
