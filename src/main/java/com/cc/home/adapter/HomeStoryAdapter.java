/*
 * Shows stories in the news-item layout. The title is rendered from HTML, the image is loaded from
 * an HTML-decoded URL, and the read count gets a text suffix. Rows can be replaced as a whole list
 * or appended one at a time.
 */
package com.cc.home.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeStoryAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public HomeStoryAdapter() {
        super(R.layout.home_news_info_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull Data data) {
        // Appending goes straight to the base adapter, which inserts the item at the end and
        // notifies the list.
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // The title may carry markup, so it is rendered as styled text and not shown as raw tags.
        helper.setText(R.id.title, Html.fromHtml(item.getTitle()));
        ImageView imageView = helper.getView(R.id.pic);
        // The image URL is passed through Html.fromHtml, which decodes HTML entities such as &amp;
        // before loading.
        GlideUtils.loadImg(imageView, Html.fromHtml(item.getImages()).toString());

        // The count is joined with a label so it is sent to setText as text.
        helper.setText(R.id.count, item.getReadVolume() + "次阅读");
    }
}
