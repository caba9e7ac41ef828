/*
 * Shows notices, each with HTML content and an image. The notice content and title are written to
 * the debug log on each bind. The constructor's context argument is not stored.
 */
package com.cc.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.home.R;
import com.cc.home.entry.NoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeNoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBean, BaseViewHolder> {
    public HomeNoticeAdapter(Context context) {
        super(R.layout.home_notice_item);
    }

    @Override
    public void setNewData(@Nullable List<NoticeBean.DataBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NoticeBean.DataBean item) {
        Log.d("yyyuut","on适配器: "+item.getContent());
        // Html.fromHtml renders the markup in the content as styled text, so tags do not show as
        // literal text.
        helper.setText(R.id.tv_content, Html.fromHtml(item.getContent()));

        // The image view is cast because getView is generic and GlideUtils.loadImg takes an
        // ImageView.
        GlideUtils.loadImg((ImageView) helper.getView(R.id.iv_notice_pic),item.getImages());
        Log.d("yyyuut","on适配器: "+item.getTitle());
    }
}
