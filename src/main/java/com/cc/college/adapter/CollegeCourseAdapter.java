/*
 * Binds course entries into numbered rows, showing each course's name, detail, read count, image
 * and a "try study" button.
 */
package com.cc.college.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cc.college.R;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollegeCourseAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    public CollegeCourseAdapter() {
        super(R.layout.college_course_list_activity_item);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        // Numbering starts at 1 from the adapter position. For example, position 0 with course
        // name "A" renders "1.A".
        int position = helper.getAdapterPosition();

        helper.setText(R.id.title,(position+1) + "." + item.getCourseName());
        helper.setText(R.id.des, item.getCourseDetail());
        // The read count is followed by the suffix "次阅读".
        helper.setText(R.id.college_course_item_count,item.getReadVolume() + "次阅读");
        // Taps on try_study reach the adapter's child-click listener, not the item click listener
        // set by the list screen.
        helper.addOnClickListener(R.id.try_study);

        GlideUtils.loadImg((ImageView) helper.getView(R.id.icon_course), item.getCourseImage());
    }
}
