/*
 * Backs a shopping cart list in which each row shows a product's picture, name, introduction and
 * price, plus an amount stepper and a check box. Checked state is a set of item ids held by the
 * adapter, so it survives row recycling, and the host can read or write it through isChecked and
 * setChecked. A stepper or check box change is first written back (buy number into the item, id
 * into the set) and only then passed on to the two listeners.
 */
package com.cc.shopping.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.common.view.AmountView;
import com.cc.data.bean.Data;
import com.cc.shopping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingCartAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    /**
     * Called on every stepper change with no null check, so it must be set before the user can
     * touch a row; the same holds for the check box listener below.
     */
    private OnAmountChangeListener mListener;
    private OnCheckedChangeListener mCheckedChangeListener;
    // Cart ids of the checked rows; row views are recycled, so the state is kept here, not in them.
    private Set<Integer> mCheckedIds = new HashSet<>();

    public ShoppingCartAdapter() {
        super(R.layout.shopping_cart_activity_item);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    public boolean isChecked(Data item) {
        return mCheckedIds.contains(item.getId());
    }

    /**
     * Only the set changes: the row is not redrawn and no listener is called, so the host must
     * notify the adapter itself. Items with equal ids share one checked state.
     */
    public void setChecked(Data item, boolean isChecked) {
        if (isChecked) {
            mCheckedIds.add(item.getId());
        } else {
            mCheckedIds.remove(item.getId());
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(int position, int type, int amount, Data item);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, Data item, boolean isChecked, int currentCount);
    }

    @Override
    public void setNewData(@Nullable List<Data> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        AmountView mAmountView = helper.getView(R.id.view_amount);
        mAmountView.setGoods_storage(50);//用于限制最大进货数量
        // A new listener is set on each bind so that it closes over this row's current item and
        // replaces the one bound to an earlier item.
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int type, int amount) {
                // The item is updated before the listener runs, so the listener already sees the
                // new buy number.
                item.setBuyNumber(amount);
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                mListener.onAmountChange(helper.getAdapterPosition(), type, amount, item);
            }
        });
        GlideUtils.loadImg(helper.getView(R.id.pic), item.getProductImg());
        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.des, item.getProductIntroduce());
        String price = RMBUtils.changeF2Y(item.getPrice() + "");
        helper.setText(R.id.price, "¥" + price);//分转元
        // Restores the item's stored buy number, so a recycled view does not keep the count of its
        // earlier item.
        mAmountView.setGoods_Count(item.getBuyNumber());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox_good);
        // The recycled view shows this item's own state; the old listener is dropped first so
        // setting it reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChecked(item, isChecked);
                // Passes the stepper's current count along with the new state, so the host can add
                // or remove this row's quantity without reading the item.
                mCheckedChangeListener.onCheckedChanged(helper.getAdapterPosition(), item, isChecked, mAmountView.getCurrentCount());
            }
        });
    }
}
