/*
 * Binds search results of type Data to rows showing a chapter name, a chapter intro and a chapter
 * image loaded through GlideUtils.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeSearchAdapter extends BaseQuickAdapter<Data,BaseViewHolder> {
    private String from;
    public CollegeSearchAdapter(String from){
        super(R.layout.college_search_activity_item);
        this.from = from;
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.tv_chapter_name,item.getChapterName());

        TextView tvWord = helper.getView(R.id.tv_chapter_wordintro);

        // The intro is parsed by Html.fromHtml, so any tags in it appear as formatting rather than
        // as literal markup text.
        tvWord.setText(Html.fromHtml(item.getChapterWordIntro()));
        GlideUtils.loadImg((ImageView) helper.getView(R.id.iv_chapter), item.getChapterWordImage());
    }
}
