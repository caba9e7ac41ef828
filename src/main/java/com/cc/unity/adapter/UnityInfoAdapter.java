/*
 * Renders each info list item: the title parsed as HTML, a cover image, and a read count with a
 * "次阅读" suffix.
 */
package com.cc.unity.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 自定义 通讯 的适配器
 */
public class UnityInfoAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {


    public UnityInfoAdapter() {
        super(R.layout.unity_info_fragment_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.title, Html.fromHtml(item.getTitle()));
        // The images field is run through HTML parsing and turned back into plain text, so
        // entities such as &amp; become plain characters before the URL reaches GlideUtils.
        GlideUtils.loadImg((ImageView) helper.getView(R.id.pic), Html.fromHtml(item.getImages()).toString());
        // For example, a read volume of 12 shows as "12次阅读".
        helper.setText(R.id.count, item.getReadVolume() + "次阅读");
    }
}
