/*
 * Binds catalog entries to rows of the same item layout the template chooser uses, showing each
 * catalog's name and image.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.CatalogInfosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeOpenCatalogAdapter extends BaseQuickAdapter<CatalogInfosBean, BaseViewHolder> {

    public CollegeOpenCatalogAdapter(){
        super(R.layout.college_cloud_catalog_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<CatalogInfosBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogInfosBean item) {
        // Hides view_drak in every row. CollegeChooseTemplatePopAdapter binds the same layout but
        // leaves this view as it is.
        helper.getView(R.id.view_drak).setVisibility(View.GONE);
        helper.setText(R.id.title,item.getCatalogName());
        GlideUtils.loadImg((ImageView) helper.getView(R.id.img_pic), item.getCatalogImage());
    }
}
