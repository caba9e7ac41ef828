/*
 * Lists categories one row per item, putting only each category's name into the row's text view;
 * setNewData adds nothing to the base class, which replaces the list and refreshes.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.data.bean.CategoryListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingCategoryLeftAdapter extends BaseQuickAdapter<CategoryListBean, BaseViewHolder> {
    public ShoppingCategoryLeftAdapter() {
        super(R.layout.shopping_category_left_item);
    }

    @Override
    public void setNewData(@Nullable List<CategoryListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryListBean item) {
        helper.setText(R.id.name, item.getName());
    }
}
