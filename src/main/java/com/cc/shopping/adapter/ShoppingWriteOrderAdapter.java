/*
 * Lists the items of an order being written, showing name, introduction, price, buy number and
 * picture. It uses the same row layout as ShoppingOrderRecordProductAdapter but reads Data fields
 * instead of product beans.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingWriteOrderAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public ShoppingWriteOrderAdapter() {
        super(R.layout.shopping_write_order_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.title, item.getProductName());
        helper.setText(R.id.subtitle, item.getProductIntroduce());
        // The price is converted from its string form before the currency sign and a space are
        // added.
        String price = RMBUtils.changeF2Y(item.getPrice() + "");
        helper.setText(R.id.money, "¥ " + price);//分转元
        // Shows the item's buy number, the same field that the ShoppingCartAdapter stepper writes
        // into Data items.
        helper.setText(R.id.count, "×" + item.getBuyNumber());
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getProductImg());
    }
}
