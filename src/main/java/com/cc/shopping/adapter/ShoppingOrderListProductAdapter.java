/*
 * Binds one product row inside an order: its name, a quantity with a × prefix and its picture,
 * which GlideUtils loads into the pic view.
 */
package com.cc.shopping.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.OrdersListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单列表的产品
 */

public class ShoppingOrderListProductAdapter extends BaseQuickAdapter<OrdersListBean.ListBean, BaseViewHolder> {

    /**
     * Uses the same item layout as the order-writing screen, so that layout must provide the
     * title, count and pic views.
     */
    public ShoppingOrderListProductAdapter() {
        super(R.layout.shopping_write_order_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<OrdersListBean.ListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrdersListBean.ListBean item) {

        helper.setText(R.id.title, item.getProductName());
        // The amount is joined to the × sign as text, so an amount of 3 shows as ×3.
        helper.setText(R.id.count, "×" + item.getAmount());
        GlideUtils.loadImg((ImageView) helper.getView(R.id.pic), item.getPicImg());
    }

}
