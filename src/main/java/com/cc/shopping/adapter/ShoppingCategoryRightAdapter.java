/*
 * Lists a category's products with name, introduction, picture and price, and exposes an add
 * button on each row. The click is not handled here: addOnClickListener routes it to the
 * item-child click listener the host registers on the adapter.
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

public class ShoppingCategoryRightAdapter extends BaseQuickAdapter<ProductInfoResponseListBean, BaseViewHolder> {
    public ShoppingCategoryRightAdapter() {
        super(R.layout.shopping_category_right_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductInfoResponseListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfoResponseListBean item) {
        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.des, item.getIntroduce());
        // The price is converted from its string form, made by concatenating it with an empty
        // string.
        String price = RMBUtils.changeF2Y(item.getPrice() + "");
        helper.setText(R.id.price, "¥" + price);//分转元
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getPicImg());
        helper.addOnClickListener(R.id.add);
    }
}
