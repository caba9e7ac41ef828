/*
 * Shows course chapters in the shared open-class item layout. Each row gets the chapter image,
 * learn count, chapter name and creation time. BaseQuickAdapter inflates the layout passed to the
 * constructor and calls convert for each row, so all binding happens in convert.
 */
package com.cc.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeClassShowAdapter extends BaseQuickAdapter<CourseChapterInfosBean, BaseViewHolder> {
    public HomeClassShowAdapter() {
        super(R.layout.home_open_class_item);
    }

    @Override
    public void setNewData(@Nullable List<CourseChapterInfosBean> data) {
        // Only delegates to the base adapter, which replaces the list and refreshes the rows.
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseChapterInfosBean item) {
        ImageView imageView = helper.getView(R.id.iv_home_open_class_pic);
        GlideUtils.loadCircleImg(imageView, item.getChapterImage(), 10);
        // Appending an empty string sends the count as text; a bare int would pick the setText
        // overload that takes a string resource id.
        helper.setText(R.id.read_volume, item.getLearnCount() + "");
        helper.setText(R.id.title, item.getChapterName());
        helper.setText(R.id.time, item.getCreateTime());
    }
}
