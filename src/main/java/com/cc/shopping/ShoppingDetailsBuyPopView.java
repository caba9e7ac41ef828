/*
 * Bottom popup for buying a product straight from its details. It shows the picture, the name and
 * the spec price of the Data passed in, and lets the user pick an amount. Submitting opens the
 * order-writing screen with that same Data. The chosen amount is written into the caller's Data
 * object, not into a copy.
 */
package com.cc.shopping;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.common.view.AmountView;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.data.bean.ProductBean;
import com.cc.data.bean.ProductSpecPriceBean;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * <p>描述：商品弹框</p>
 */
public class ShoppingDetailsBuyPopView extends BottomPopupView {

    private ImageView     mCloseImg;
    private NiceImageView mPic;//图片
    private TextView      mTitle;//名称
    private TextView      mPrice;//价格
    private AmountView    mViewAmount;//数量
    private SuperTextView mBtnSubmit;//提交

    private Data          mData;

    /**
     * data must hold a product and a spec price, since onCreate reads both without null checks.
     */
    public ShoppingDetailsBuyPopView( @NonNull Context context , Data data) {
        super( context );
        this.mData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.shopping_details_buy_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mCloseImg   = (ImageView) findViewById( R.id.close_img );
        mPic        = (NiceImageView) findViewById( R.id.pic );
        mTitle      = (TextView) findViewById( R.id.title );
        mPrice      = (TextView) findViewById( R.id.price );
        mViewAmount = (AmountView) findViewById( R.id.view_amount );
        mBtnSubmit  = (SuperTextView) findViewById( R.id.btn_submit );


        ProductBean productBean = mData.getProduct();
        GlideUtils.loadImg(mPic,productBean.getPicImg());
        mTitle.setText(productBean.getProductName());
        ProductSpecPriceBean priceBean = mData.getProductSpecPrice();
        // The spec price is in fen and is shown in yuan.
        String price = RMBUtils.changeF2Y(""+priceBean.getPrice());
        mPrice.setText("¥"+price);

        mCloseImg.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } );

        // Each time the popup is created, this resets the caller's Data to an amount of 1.
        mData.setBuyNumber(1);
        // The same fixed value of 50 is used for every product.
        mViewAmount.setGoods_storage(50);
        mViewAmount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int id, int amount) {
                // Keeps mData in step with the amount view, because submit reads the amount from
                // mData only.
                mData.setBuyNumber(amount);
            }
        });

        mBtnSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = mData.getBuyNumber();
                // An amount of 0 is refused with a toast, and the popup stays open.
                if(count==0){
                    ToastUtils.showShort("请选择购买数量");
                    return;
                }
                // The whole Data object, with its chosen amount, is passed as a Serializable under
                // the key "orderData".
                ARouter.getInstance().
                        build( "/shopping/ShoppingWriteOrderActivity" )
                        .withSerializable( "orderData", mData)
                        .navigation();
                dismiss();
            }
        } );


    }
}
