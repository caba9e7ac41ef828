/*
 * Shows course list entries in the shared open-class layout. Each row gets the course image, read
 * count, course name, author name and creation time; the layout comes from the constructor and all
 * binding happens in convert.
 */
package com.cc.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.CourseInfoListBean;
import com.cc.home.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeOpenClassAdapter extends BaseQuickAdapter<CourseInfoListBean, BaseViewHolder> {
    public HomeOpenClassAdapter() {
        super(R.layout.home_open_class_item);
    }

    @Override
    public void setNewData(@Nullable List<CourseInfoListBean> data) {
        // Delegates unchanged; the base adapter swaps the list and refreshes.
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfoListBean item) {
        ImageView imageView = helper.getView(R.id.iv_home_open_class_pic);
        GlideUtils.loadCircleImg(imageView, item.getCourseImage(), 10);
        // The empty-string concatenation makes setText show the number instead of looking it up as
        // a resource id.
        helper.setText(R.id.read_volume, item.getReadVolume() + "");
        helper.setText(R.id.title, item.getCourseName());
        helper.setText(R.id.author_name, item.getAuthorName());
        helper.setText(R.id.time, item.getCreateTime());
    }
}
