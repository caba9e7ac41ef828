/*
 * Shows picked media as thumbnails, loading each LocalMedia's path through GlideUtils; the rows
 * are whatever list the host passes to setNewData.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;

import com.cc.common.utils.GlideUtils;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ShoppingDryingEvaluateAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public ShoppingDryingEvaluateAdapter() {
        super(R.layout.shopping_drying_evaluate_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<LocalMedia> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getPath());
    }
}
