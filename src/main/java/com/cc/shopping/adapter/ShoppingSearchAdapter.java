/*
 * Lists search results as one line of text per item. The field shown depends on the route string
 * given at construction: the college catalog route shows the chapter name, and any other value,
 * null included, shows the product name.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingSearchAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private String from;

    public ShoppingSearchAdapter(String from) {
        super(R.layout.shopping_search_activity_item);
        this.from = from;
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // equals is called on the literal, so a null route is allowed and falls to the product
        // branch.
        if ("/college/CollegeCloudCatalogActivity".equals(from)) {
            helper.setText(R.id.text, item.getChapterName());
        } else {
            helper.setText(R.id.text, item.getProductName());
        }

    }
}
