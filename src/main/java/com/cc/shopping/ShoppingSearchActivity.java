/*
 * A keyword search screen with two modes, picked by the "from" extra read in initView. A tap on
 * tv_search sends the trimmed text of et_search to either the course search or the product search.
 * A successful reply replaces the adapter's rows. The same extra decides whether tapping a row
 * opens product details. initView has to run before any click, because search() and the row
 * listener use mEtSearch, mAdapter and from, which are set there.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingSearchAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>描述：搜索</p>
 * Searches products, or course chapters when opened with "from" = "/college/CollegeCloudCatalogActivity".
 */
@Route(path = "/shopping/ShoppingSearchActivity")
public class ShoppingSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The constant is the receiver of equals, so a missing "from" extra (null) takes the product
     * branch in both search() and the row click.
     */
    private static final String FROM_CATALOG = "/college/CollegeCloudCatalogActivity";

    private TitleBarView mTitleBar;
    private EditText mEtSearch;
    private TextView mTvSearch;
    private ShoppingSearchAdapter mAdapter;
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_search_activity;
    }

    @Override
    protected void initView() {
        from = getIntent().getStringExtra("from");

        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("搜索");
        mTitleBar.setOnLeftTextClickListener(this);
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShoppingSearchAdapter(from);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // chapters open nothing; a product opens its details
                if (!FROM_CATALOG.equals(from)) {
                    // The id comes from the Data row at the tapped position and travels to the
                    // details route as the int extra "productId".
                    ARouter.getInstance().build("/shopping/ShoppingDetailsActivity")
                            .withInt("productId", mAdapter.getItem(position).getId())
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The listener compares views by identity, so one listener serves both the title's left
        // text (back) and the search button.
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        } else if (v == mTvSearch) {
            search();
        }
    }

    private void search() {
        String keyword = mEtSearch.getText().toString().trim();
        // The check runs on the trimmed text, so input of only spaces gets the toast and no
        // request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        DataBeanResponseHandler handler = new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // A reply whose flag is false shows the server's message and leaves the rows
                // already on screen unchanged.
                if (!response.isFlag()) {
                    ToastUtils.showShort(response.getMsg());
                    return;
                }
                // The data is cast to List<Data> without a check for both endpoints. setNewData
                // replaces the rows, so an empty result clears earlier matches before the toast
                // appears.
                List<Data> list = (List<Data>) response.getData();
                mAdapter.setNewData(list);
                if (list.isEmpty()) {
                    ToastUtils.showShort("没有搜索到！");
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("搜索失败！");
            }
        };
        if (FROM_CATALOG.equals(from)) {
            CCApi.getInstance().courseSearch(mContext, keyword, handler);
        } else {
            // Product search takes two more ints, here 1 and 100; course search takes only the
            // keyword.
            CCApi.getInstance().productSearch(mContext, keyword, 1, 100, handler);
        }
    }
}
