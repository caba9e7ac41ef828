/*
 * Lists popular products as a title and a picture per row, filled from the product name and
 * picture URL; the adapter keeps no state beyond its base class.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.ProductHotListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingHotAdapter extends BaseQuickAdapter<ProductHotListBean, BaseViewHolder> {

    public ShoppingHotAdapter() {
        super(R.layout.shopping_fragment_hot_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductHotListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductHotListBean item) {
        helper.setText(R.id.title, item.getProductName());
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getPicImg());
    }
}
