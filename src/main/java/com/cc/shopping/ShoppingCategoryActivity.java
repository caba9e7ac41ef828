/*
 * Shows product categories in a left list and the products of one category in a fragment beside
 * it. initData first shows the category from the "productCategoryId" extra, then requests the
 * category list. Tapping a category swaps in a fresh fragment for its id. Each swap builds a new
 * ShoppingCategoryFragment through ARouter and replaces whatever is in fl_content, so no earlier
 * fragment is kept.
 */
package com.cc.shopping;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.CategoryListBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingCategoryLeftAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * <p>描述：商品分类</p>
 * Categories on the left; the products of the chosen one in ShoppingCategoryFragment, which reads
 * the id from its argument "id". Opened with the int extra "productCategoryId" or none (0: all).
 */
@Route(path = "/shopping/ShoppingCategoryActivity")
public class ShoppingCategoryActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    /**
     * Filled only by getMallIndexInfo; it is empty until that answer arrives.
     */
    private ShoppingCategoryLeftAdapter mLeftAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_category_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("商品分类");
        mTitleBar.setOnLeftTextClickListener(this);

        RecyclerView recyclerViewLeft = findViewById(R.id.recyclerView_left);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new ShoppingCategoryLeftAdapter();
        recyclerViewLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the tapped row's id. Tapping the current category again still builds and
                // shows a new fragment.
                showCategory(mLeftAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected void initData() {
        // The fragment is shown before the category list loads, so products can appear while the
        // left list is still empty.
        showCategory(getIntent().getIntExtra("productCategoryId", 0));
        getMallIndexInfo();
    }

    // ARouter hands the extras to the fragment as its arguments
    private void showCategory(int id) {
        // For a fragment route, navigation() returns the fragment instance, which is cast here to
        // the support Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/shopping/ShoppingCategoryFragment")
                .withInt("id", id)
                .navigation();
        // replace removes the fragment currently in fl_content; commit schedules the change rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        }
    }

    // 分类列表
    private void getMallIndexInfo() {
        // The payload is cast to Data. A null payload leaves the left list empty, and a failure is
        // ignored.
        CCApi.getInstance().getMallIndexInfo(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                Data data = (Data) response.getData();
                if (data != null) {
                    mLeftAdapter.setNewData(data.getCategoryList());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }
}
