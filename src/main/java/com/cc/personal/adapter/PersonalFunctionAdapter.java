/*
 * Binds PersonalFunctionBean cells to the grid layout. The bean's drawable id becomes the cell's
 * icon and its name becomes the label.
 */
package com.cc.personal.adapter;

import com.cc.personal.R;
import com.cc.personal.data.PersonalFunctionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Cells of the personal tab's function grid: icon above label.
 */
public class PersonalFunctionAdapter extends BaseQuickAdapter<PersonalFunctionBean, BaseViewHolder> {

    public PersonalFunctionAdapter() {
        super(R.layout.personal_function_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalFunctionBean item) {
        // The icon is set straight from the bean's resource id, so that id must name a drawable.
        helper.setImageResource(R.id.iv_function_icon, item.getIcon());
        helper.setText(R.id.tv_function_name, item.getName());
    }
}
