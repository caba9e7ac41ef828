/*
 * Shows a two-level list of group headers and their entries, with one layout for each level. The
 * constructor registers a layout for each view type. convert then switches on the holder's view
 * type and casts the item to the matching entry class. Clicking a header asks the base adapter to
 * expand or collapse it at its current position.
 */
package com.cc.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.cc.home.R;
import com.cc.home.entry.Level0Item;
import com.cc.home.entry.Level1Item;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeNewGuideExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each entity's reported item type must be one of these values and match its class, because
     * convert casts by view type; a mismatch fails the cast.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = HomeNewGuideExpandableAdapter.class.getSimpleName();

    public HomeNewGuideExpandableAdapter(List<MultiItemEntity> data) {
        super(data);

        // Layouts are registered before any row binds, so each view type inflates its own layout.
        addItemType(TYPE_LEVEL_0, R.layout.home_new_guide_expandable_leave1_item);
        addItemType(TYPE_LEVEL_1, R.layout.home_new_guide_expandable_leave2_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
            {
                final Level0Item lv0 = (Level0Item) item;
                holder.setText(R.id.title, lv0.title);
                // Tapping a group header toggles its children
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing rows above shifts positions after
                        // binding.
                        int pos = holder.getAdapterPosition();
                        // The header's own expanded flag decides the toggle; the base adapter's
                        // expand and collapse update that flag and insert or remove the rows
                        // below.
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
            }
                break;
            case TYPE_LEVEL_1:
            {
                Level1Item lv1 = (Level1Item) item;
                holder.setText(R.id.sub_title, lv1.content);
            }
                break;
            // View types other than the two registered ones bind nothing.
            default:

                break;
        }

    }


}
