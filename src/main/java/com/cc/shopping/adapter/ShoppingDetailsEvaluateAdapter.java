/*
 * Lists product comments, each row showing the commenter's head portrait loaded through
 * GlideUtils, the nickname and the comment text. Every bind overwrites all three views, so a
 * recycled row keeps none of an earlier comment.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.ProductCommentResponseListBean;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShoppingDetailsEvaluateAdapter extends BaseQuickAdapter<ProductCommentResponseListBean, BaseViewHolder> {
    public ShoppingDetailsEvaluateAdapter() {
        super(R.layout.shopping_detais_activity_content_evaluate_item);
    }

    @Override
    public void setNewData(@Nullable List<ProductCommentResponseListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCommentResponseListBean item) {
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getHeadPortrait());
        helper.setText(R.id.name, item.getNickName());
        helper.setText(R.id.content, item.getCommentContent());
    }
}
