/*
 * Declares the row layout for order detail items but binds no data: convert leaves each row as the
 * layout inflates it, and setNewData only delegates to the base class.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingOrderDetailsAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public ShoppingOrderDetailsAdapter() {
        super(R.layout.shopping_order_details_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
    }
}
