/*
 * Binds a list of plain strings to coupon rows, writing each string as-is into the row's single
 * text view.
 */
package com.cc.personal.adapter;

import com.cc.personal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Coupon rows: one line of text each.
 */
public class PersonalCouponAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PersonalCouponAdapter() {
        super(R.layout.personal_coupon_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // No formatting is applied here; the caller supplies the final text.
        helper.setText(R.id.tv_coupon, item);
    }
}
