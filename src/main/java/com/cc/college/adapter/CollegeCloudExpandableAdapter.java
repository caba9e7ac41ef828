/*
 * Shows a two-level list: Level0Item headers carrying a title, and Level1Item rows showing a
 * chapter name. Clicking a header expands or collapses it through the base adapter's expand and
 * collapse.
 */
package com.cc.college.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.cc.college.R;
import com.cc.college.entry.Level0Item;
import com.cc.college.entry.Level1Item;
import com.cc.data.bean.CourseChapterInfosBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CollegeCloudExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = CollegeCloudExpandableAdapter.class.getSimpleName();

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public CollegeCloudExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.college_cloud_expandable_leave1_item);
        addItemType(TYPE_LEVEL_1, R.layout.college_cloud_expandable_leave2_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // The view type chosen for the row decides the cast, so each item must report TYPE_LEVEL_0
        // only if it is a Level0Item and TYPE_LEVEL_1 only if it is a Level1Item.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing earlier groups shifts positions after
                        // binding.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });


                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                CourseChapterInfosBean courseChapterInfosBean = lv1.courseChapterInfos;
                // The chapter bean comes from the Level1Item's courseChapterInfos field, so that
                // field must be set before the row is bound.
                holder.setText(R.id.sub_title, courseChapterInfosBean.getChapterName());


                break;
        }
    }


}
