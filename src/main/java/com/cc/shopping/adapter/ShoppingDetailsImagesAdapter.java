/*
 * Lists a product's detail images, loading each item's picture URL into the row's single image
 * view; no text is bound and no clicks are wired.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.ProductImageListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingDetailsImagesAdapter extends BaseQuickAdapter<ProductImageListBean, BaseViewHolder> {
    public ShoppingDetailsImagesAdapter() {
        super(R.layout.shopping_detais_activity_content_images_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductImageListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductImageListBean item) {
        GlideUtils.loadImg(helper.getView(R.id.image),item.getPicImg());
    }
}
