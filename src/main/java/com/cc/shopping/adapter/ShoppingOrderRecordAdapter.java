/*
 * Lists orders. Each row nests a vertical list of the order's products, shows the total price, and
 * sets a state label and one or two action buttons chosen by the order status. Both buttons report
 * clicks to the host's item-child click listener, and the same button id carries different labels
 * depending on status.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingOrderRecordAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public ShoppingOrderRecordAdapter() {
        super(R.layout.shopping_order_record_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // A fresh layout manager and nested adapter are built on every bind, so a recycled row
        // never shows the products of an earlier order.
        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向
        mRecyclerView.setLayoutManager(layoutManager);//设置layoutManager
        ShoppingOrderRecordProductAdapter mAdapter = new ShoppingOrderRecordProductAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(item.getProductInfoResponseList());
        // The total is converted from its string form, made by concatenation, before the currency
        // sign is added.
        String price = RMBUtils.changeF2Y(item.getTotalMoney() + "");
        helper.setText(R.id.tv_all_price, "¥" + price);//分转元
        helper.addOnClickListener(R.id.to_pay);
        helper.addOnClickListener(R.id.cancel_order);
        // recycled rows may have hidden the button for an earlier status
        helper.setGone(R.id.cancel_order, true);
        // Status 0, 3 and 4 keep both buttons; 1, 2 and 5 to 8 hide the second one. Status 5 shows
        // the same state and first button label as 4. Any other value sets no text, so the row
        // keeps the labels of its recycled view, and the second button stays visible.
        int status = item.getOrderStatus();
        if (status == 0) {//待付款
            helper.setText(R.id.order_state, "待付款");
            helper.setText(R.id.to_pay, "去支付");
            helper.setText(R.id.cancel_order, "删除订单");
        } else if (status == 1) {//已取消
            helper.setText(R.id.order_state, "已取消");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);
        } else if (status == 2) {//待发货
            helper.setText(R.id.order_state, "待发货");
            helper.setText(R.id.to_pay, "联系客服");
            helper.setGone(R.id.cancel_order, false);
        } else if (status == 3) {//待收货
            helper.setText(R.id.order_state, "待收货");
            helper.setText(R.id.to_pay, "查看物流");
            helper.setText(R.id.cancel_order, "确认收货");
        } else if (status == 4) {//待评价
            helper.setText(R.id.order_state, "待评价");
            helper.setText(R.id.to_pay, "去评价");
            helper.setText(R.id.cancel_order, "申请退款");
        } else if (status == 5) {
            helper.setText(R.id.order_state, "待评价");
            helper.setText(R.id.to_pay, "去评价");
            helper.setGone(R.id.cancel_order, false);
        } else if (status == 6) {//申请退款
            helper.setText(R.id.order_state, "申请退款");
            helper.setText(R.id.to_pay, "联系客服");
            helper.setGone(R.id.cancel_order, false);
        } else if (status == 7) {//退款完成
            helper.setText(R.id.order_state, "退款完成");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);
        } else if (status == 8) {//已完成
            helper.setText(R.id.order_state, "已完成");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);
        }

    }
}
