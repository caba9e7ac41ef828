/*
 * Binds Data items to a quick-adapter item layout, loading only the first comma-separated entry of
 * each item's work image URL string into its image view.
 */
package com.cc.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class PersonalInstituteBookAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    /**
     * The Context argument is not stored; the item layout is fixed here.
     */
    public PersonalInstituteBookAdapter(Context mContext) {
        super(R.layout.personal_institute_book_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        // Only delegates to the base adapter, with no extra handling.
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Data item) {
        // For "a.jpg,b.jpg" the cell loads a.jpg; a string with no comma is loaded whole.
        List<String> picList = Arrays.asList(item.getWorkImageUrl().split(","));
        GlideUtils.loadImg((ImageView) holder.getView(R.id.iv_gv_item), picList.get(0));
    }
}
