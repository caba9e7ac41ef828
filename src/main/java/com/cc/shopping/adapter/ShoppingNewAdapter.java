/*
 * Lists new products, each row showing the picture, the product name as title and the introduction
 * as subtitle, with no click wiring and no state beyond the base class.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.ProductNewListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingNewAdapter extends BaseQuickAdapter<ProductNewListBean, BaseViewHolder> {

    public ShoppingNewAdapter() {
        super(R.layout.shopping_fragment_new_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductNewListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductNewListBean item) {
        // The image view is fetched once and handed to GlideUtils, which loads the product's
        // picture URL into it.
        ImageView imageView = helper.getView(R.id.pic);
        GlideUtils.loadImg(imageView, item.getPicImg());
        helper.setText(R.id.title, item.getProductName());
        helper.setText(R.id.subtitle, item.getIntroduce());
    }
}
