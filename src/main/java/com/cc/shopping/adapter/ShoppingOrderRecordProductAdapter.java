/*
 * Binds one product of an order (name, introduction, price, quantity and picture) into the same
 * row layout that ShoppingWriteOrderAdapter uses. ShoppingOrderRecordAdapter creates one instance
 * per order row and fills it with that order's product list.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.ProductInfoResponseListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingOrderRecordProductAdapter extends BaseQuickAdapter<ProductInfoResponseListBean, BaseViewHolder> {
    public ShoppingOrderRecordProductAdapter() {
        super(R.layout.shopping_write_order_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductInfoResponseListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfoResponseListBean item) {
        helper.setText(R.id.title, item.getProductName());
        helper.setText(R.id.subtitle, item.getIntroduce());
        String price = RMBUtils.changeF2Y(item.getPrice() + "");
        helper.setText(R.id.money, "¥ " + price);//分转元
        // The quantity follows a multiplication sign, so an amount of 3 shows as "×3".
        helper.setText(R.id.count, "×" + item.getAmount());
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getPicImg());
    }
}
