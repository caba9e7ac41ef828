/*
 * Shows a list of orders, one row per OrdersListBean, with each row holding its own nested
 * vertical list of that order's products, a formatted total and a state label. The two action
 * buttons, to_pay and cancel_order, are registered as child click targets, so the hosting screen
 * receives their taps through the adapter. Their texts and whether cancel_order is shown are
 * chosen from the order's integer state in convert.
 */
package com.cc.shopping.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.OrdersListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单列表
 */
public class ShoppingOrderListAdapter extends BaseQuickAdapter<OrdersListBean, BaseViewHolder> {
    /**
     * Every row is inflated from the same item layout, which must contain the nested recyclerView,
     * the price, state and both button views.
     */
    public ShoppingOrderListAdapter() {
        super(R.layout.shopping_order_record_activity_item);
    }

    /**
     * Only delegates to the base adapter, which replaces the whole list and refreshes it.
     */
    @Override
    public void setNewData(@Nullable List<OrdersListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrdersListBean item) {

        // A new layout manager and a new product adapter are made on every bind, so a recycled row
        // never keeps the previous order's products.
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ShoppingOrderListProductAdapter mAdapter = new ShoppingOrderListProductAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(item.getList());

        // The raw realTotalMoney is turned into a string, passed through RMBUtils.changeF2Y, and
        // shown with a leading ¥.
        String price = RMBUtils.changeF2Y(item.getRealTotalMoney() + "");
        helper.setText(R.id.tv_all_price, "¥" + price);

        // Taps on these buttons reach the adapter's item-child click listener with the row
        // position, and the screen reads that row's state to decide what to do.
        helper.addOnClickListener(R.id.to_pay);
        helper.addOnClickListener(R.id.cancel_order);

        // recycled rows may have hidden the button for an earlier status
        helper.setGone(R.id.cancel_order, true);
        // A state outside 0 to 8 matches no branch, so the row keeps whatever texts its views
        // already held and cancel_order stays visible.
        int status = item.getState();
        // Only states 0, 3 and 4 set text on cancel_order; the others hide it with setGone(false).
        if (status == 0) {
            helper.setText(R.id.order_state, "待付款");
            helper.setText(R.id.to_pay, "去支付");
            helper.setText(R.id.cancel_order, "删除订单");
        } else if (status == 1) {
            helper.setText(R.id.order_state, "已取消");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);

        } else if (status == 2) {
            helper.setText(R.id.order_state, "待发货");
            helper.setText(R.id.to_pay, "联系客服");
            helper.setGone(R.id.cancel_order, false);

        } else if (status == 3) {
            helper.setText(R.id.order_state, "待收货");
            helper.setText(R.id.to_pay, "查看物流");
            helper.setText(R.id.cancel_order, "确认收货");

        } else if (status == 4) {
            helper.setText(R.id.order_state, "待评价");
            helper.setText(R.id.to_pay, "去评价");
            helper.setText(R.id.cancel_order, "申请退款");

        } else if (status == 5) {
            helper.setText(R.id.order_state, "待评价");
            helper.setText(R.id.to_pay, "去评价");
            helper.setGone(R.id.cancel_order, false);

        } else if (status == 6) {
            helper.setText(R.id.order_state, "申请退款");
            helper.setText(R.id.to_pay, "联系客服");
            helper.setGone(R.id.cancel_order, false);

        } else if (status == 7) {
            helper.setText(R.id.order_state, "退款完成");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);

        } else if (status == 8) {
            helper.setText(R.id.order_state, "已完成");
            helper.setText(R.id.to_pay, "删除订单");
            helper.setGone(R.id.cancel_order, false);

        }
    }
}
