/*
 * Lists the user's order records and lets a record be deleted from a button inside its row.
 * initData loads the whole list once through CCApi, and setNewData replaces the adapter contents.
 * A child-button click deletes the order only when that button's current label is "删除订单". A
 * successful deletion reloads the full list, so the row disappears only after the server reply.
 * Failures of either request show a short toast. The left title text closes the screen.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingOrderRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;

import java.util.List;

@Route(path = "/shopping/ShoppingOrderRecordActivity")
public class ShoppingOrderRecordActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private RecyclerView mRecyclerView;
    private ShoppingOrderRecordAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_record_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("订单记录");
        mTitleBar.setOnLeftTextClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShoppingOrderRecordAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks fire only for row views that the adapter registers as clickable children.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Data data = mAdapter.getItem(position);
                data.getOrderStatus();
                // Looks up both buttons in the tapped row and compares each with the clicked view
                // to decide which one was pressed.
                SuperTextView mToPay = (SuperTextView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.to_pay);
                SuperTextView mCancel  = (SuperTextView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.cancel_order);
                if (view == mToPay) {
                    // The button's displayed text acts as the state check, so any other label,
                    // such as a pay action, does nothing in this handler.
                    if ("删除订单".equals(mToPay.getText().toString())) {
                        deleteOrder(data.getOrderNo());
                    }
                } else if (view == mCancel) {
                    if ("删除订单".equals(mCancel.getText().toString())) {
                        deleteOrder(data.getOrderNo());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The list is fetched once when the activity starts; afterwards it is reloaded only after
        // a successful deletion.
        getOrderList();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        }
    }


    private void getOrderList() {
        // The arguments 1, 1000 and "" are passed to the API as given.
        CCApi.getInstance().getOrderList(mContext, 1, 1000, "", new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> list = (List<Data>) response.getData();
                // Replaces the adapter's list entirely, so a reload after deletion drops the
                // removed record.
                mAdapter.setNewData(list);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("订单加载失败！");
            }
        });
    }

    /**
     * Sends the delete request for one order number. Only a response whose flag is true triggers a
     * reload; a false flag changes nothing on screen and shows no message.
     */
    private void deleteOrder(String orderNo) {
        CCApi.getInstance().deleteOrder(mContext, orderNo, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    getOrderList();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // Shown only when the request itself fails, not when the server answers with a
                // false flag.
                ToastUtils.showShort("删除订单失败！");
            }
        });
    }
}
