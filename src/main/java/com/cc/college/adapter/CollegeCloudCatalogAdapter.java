/*
 * Binds catalog entries into list rows, putting each entry's name into the title view and loading
 * its image into img_pic through GlideUtils. setNewData only delegates to the base adapter, so
 * replacing the list works exactly as in BaseQuickAdapter.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.CatalogInfosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeCloudCatalogAdapter extends BaseQuickAdapter<CatalogInfosBean, BaseViewHolder> {

    public CollegeCloudCatalogAdapter() {
        super(R.layout.college_cloud_catalog_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<CatalogInfosBean> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CatalogInfosBean item) {
        helper.setText(R.id.title, item.getCatalogName());
        GlideUtils.loadImg((ImageView) helper.getView(R.id.img_pic), item.getCatalogImage());
    }
}
