/*
 * Shows the logged-in user's shopping cart and lets them pick items for an order. The list is
 * fetched from the server on every resume, and the settlement bar appears only when that list has
 * rows. Each row's check and its plus or minus buttons report back to this activity. The activity
 * then keeps the select-all box and the running total in step, and sends single-unit add or remove
 * calls to the server. The total, the select-all state and the settlement list all read the
 * checked state held by the adapter, not the row views. Settlement passes the checked items to the
 * order-writing screen.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.RMBUtils;
import com.cc.common.view.AmountView;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingCartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：购物车</p>
 */
@Route(path = "/shopping/ShoppingCartActivity")
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TitleBarView mTitleBar;
    private RecyclerView mRecyclerView;
    private ShoppingCartAdapter mAdapter;

    private CheckBox mCheckboxAll;
    private Button mBtnSettlement;
    private TextView mCartMoney;
    /**
     * The bottom bar holding the total and the settlement button; only setSettlementView shows it.
     */
    private RelativeLayout mCartSettlement;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_cart_activity;
    }


    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setOnLeftTextClickListener(this);
        mTitleBar.setTitleMainText("购物车");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mCheckboxAll = (CheckBox) findViewById(R.id.checkbox_all);
        mCheckboxAll.setOnCheckedChangeListener(this);
        mBtnSettlement = (Button) findViewById(R.id.btn_settlement);
        mBtnSettlement.setOnClickListener(this);
        mCartMoney = (TextView) findViewById(R.id.cart_money);
        mCartSettlement = (RelativeLayout) findViewById(R.id.cart_settlement);
        // Hidden until a loaded list proves non-empty, so a cart that is still loading or empty
        // shows no settlement bar.
        mCartSettlement.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ShoppingCartAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnAmountChangeListener(new ShoppingCartAdapter.OnAmountChangeListener() {
            @Override
            public void onAmountChange(int layoutPosition, int viewId, int amount, Data data) {
                // 10854：数量加一，10855：数量减一
                if(AmountView.ID_PLUS==viewId){
                    // Adds one unit on the server by product id; the row's amount has already
                    // changed locally, and the reply is not awaited or checked.
                    addProductCart(data);
                }else if(AmountView.ID_MINUS==viewId){
                    // At zero the row is dropped locally at once, before the server removal below
                    // is even sent.
                    if(amount==0){
                        mAdapter.remove(layoutPosition);
                    }
                    // Removal goes by the item's own id with a count of 1, while the add above
                    // goes by product id.
                    removeProductCart(data.getId(),1);
                }
                setAllPrice();
                // The select-all box follows the rows (a removed row may have been the only
                // unchecked one); a change in amount leaves the rows' own checks as they are.
                mCheckboxAll.setChecked(isAllChecked());

                // isAllChecked returns true for an empty list, so once the last row is removed
                // this forces select-all back off.
                if (mAdapter.getItemCount()==0){
                    mCheckboxAll.setChecked(false);
                }
            }
        });

        mAdapter.setOnCheckedChangeListener(new ShoppingCartAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int layoutPosition, Data data, boolean isChecked, int amount) {
                mCheckboxAll.setChecked(isAllChecked());
                setAllPrice();
            }
        });
    }

    /**
     * Worked example: two checked rows at 1250 fen × 2 and 300 fen × 1 give 2800 fen, which
     * changeF2Y turns into the yuan text shown.
     */
    private void setAllPrice(){
        int price  = getAllPriceFen();
        String allPriceString = RMBUtils.changeF2Y(""+price);
        mCartMoney.setText("合计： ¥"+allPriceString);
    }

    private int getAllPriceFen(){
        int allPrice = 0;
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Data data = mAdapter.getItem( i );

            // Read from the item and the adapter, not the row views: a row scrolled off screen
            // has no views but still counts.
            int price  = data.getPrice();
            int amount = data.getBuyNumber();
            // The price is taken as fen, so 1250 fen × 2 gives 2500 fen for this row.
            int aprice = (price * amount);
            // Unchecked rows add nothing, so with nothing checked the total is 0.
            if(mAdapter.isChecked(data)){
                allPrice += aprice;
            }
        }
        return allPrice;
    }

    /**
     * Collects the checked items for settlement, in adapter order; like the total, it reads the
     * adapter's checked state, so rows off screen count too.
     */
    private List<Data> getOrderList(){
        List<Data> list = new ArrayList<>();
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Data data = mAdapter.getItem( i );

            if(mAdapter.isChecked(data)){
                list.add(data);
            }

        }
        return list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings the cart back up to date after returning from the order
        // screen or another page.
        getProductCartList();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView == mCheckboxAll){
            // Only a user tap passes on to every row. The listeners above also call setChecked on
            // this box; without this check, unchecking one row would clear select-all and then
            // uncheck every other row too.
            if(mCheckboxAll.isPressed()){
                setGoodCheck(isChecked);
                setAllPrice();
            }
        }
    }

    // 设置商品CheckBox
    private void setGoodCheck(boolean isCheck) {
        // Sets the adapter state for every row and then updates only the checkboxes of rows
        // currently on screen.
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            mAdapter.setChecked(mAdapter.getItem(i), isCheck);
            CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition( mRecyclerView, i, R.id.checkbox_good );
            // Rows not currently bound have no view; they show the adapter's state when bound.
            if(checkBox!=null){
                checkBox.setChecked(isCheck);
            }
        }
    }

    // 判断全选CheckBox
    private boolean isAllChecked() {
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every row counts, bound or not; an empty list counts as all checked.
            if(!mAdapter.isChecked(mAdapter.getItem(i))){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if ( v == mBtnSettlement) {
            List<Data> list = getOrderList();
            // getOrderList never returns null, so in practice only the empty case stops here.
            if(list==null || list.isEmpty()) {
                ToastUtils.showShort("请选择物品");
                return;
            }
            // The checked items go under the key "orderList"; the buy popup uses a different key,
            // "orderData", for a single item.
            ARouter.getInstance().
                    build( "/shopping/ShoppingWriteOrderActivity" )
                    .withObject( "orderList", list)
                    .navigation();
        } else if ( v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        }
    }


    // 获取购物车列表
    private void getProductCartList(){
        // The user id is sent as a string; the reply replaces every row of the adapter.
        CCApi.getInstance().getProductCartList( mContext, "" + UserDao.getInstance().getUerId(), new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> list = (List<Data>) response.getData();
                mAdapter.setNewData( list );
                // Rows ordered meanwhile are gone from the list, so the total is worked out again.
                setAllPrice();

                // Shows the bar only if the new list has rows.
                setSettlementView();
            }

            // On failure nothing changes: the previous rows, total and bar stay as they were.
            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        } );
    }

    // 设置Settlement View是否显示
    private void setSettlementView(){
        // Zero rows hides the bar; one or more rows shows it.
        int count = mAdapter.getItemCount();
        if(count==0){
            mCartSettlement.setVisibility(View.GONE);
        } else {
            mCartSettlement.setVisibility(View.VISIBLE);
        }
    }

    // 添加商品
    private void addProductCart(Data data){
        // The reply is ignored either way; the local amount is not changed back.
        CCApi.getInstance().addProductCart( mContext, data.getProductId(),  1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        } );
    }
    // 删除商品
    private void removeProductCart( int cartId, int num){
        CCApi.getInstance().removeProductCart( mContext, cartId,  num, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Runs after the server confirms the removal; the row was already dropped at the
                // zero-amount step, so an emptied cart hides the bar here.
                setSettlementView();
            }
            @Override
            public void onFailure(int statusCode, Exception error) {

            }
        } );
    }
}
