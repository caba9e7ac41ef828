/*
 * Shows an order-details screen with a vertical list backed by ShoppingOrderDetailsAdapter, under
 * a title bar that reads "订单详情". Tapping any row opens the write-order screen through ARouter with
 * no extras, so the position is not used. The left title text closes the activity through onClick.
 * initData is empty, so this class itself puts no items into the adapter.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.shopping.adapter.ShoppingOrderDetailsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

@Route(path = "/shopping/ShoppingOrderDetailsActivity")
public class ShoppingOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private RecyclerView mRecyclerView;
    private ShoppingOrderDetailsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_details_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("订单详情");
        // Routes the left text's clicks to onClick below, where they are matched against that
        // exact view.
        mTitleBar.setOnLeftTextClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShoppingOrderDetailsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Every row opens the same route, whatever its position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ARouter.getInstance().build("/shopping/ShoppingWriteOrderActivity").navigation();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The left title text is wired to this listener, and only a click whose view is
        // getTextView(Gravity.LEFT) closes the screen.
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        }
    }
}
