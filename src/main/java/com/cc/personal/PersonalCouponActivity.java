/*
 * Shows a back-able coupon screen whose vertical RecyclerView is driven by PersonalCouponAdapter.
 * initData hands the adapter an empty list, so no coupon rows appear.
 */
package com.cc.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.personal.adapter.PersonalCouponAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
@Route(path = "/personal/PersonalCouponActivity")
public class PersonalCouponActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private PersonalCouponAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_coupon;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("优惠券");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        // A vertical linear layout shows the coupons one per row, top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here with no data. initData runs after initView and fills it.
        mAdapter = new PersonalCouponAdapter();
        mRecyclerView.setAdapter(mAdapter);
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {
        // The list stays empty, so setNewData shows zero rows.
        List<String> list = new ArrayList<>();
        mAdapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view with a click listener, so it is the only branch.
        if (v == mBackView) {
            finish();
        }
    }
}
