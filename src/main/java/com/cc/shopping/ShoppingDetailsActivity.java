/*
 * Shows one product: its picture, name, price, introduction, detail images and reviews. It also
 * lets a signed-in user open the cart, add one unit or buy. initData reads "productId" and starts
 * two independent requests, getProductInfo and getProductCommentList, whose answers fill their
 * views in whatever order they arrive. onClick lets only the back button through without a login;
 * every other button sends a signed-out user to the login route. The buy popup is built from
 * mData, the stored product answer.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.ProductBean;
import com.cc.data.bean.ProductCommentResponseListBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingDetailsEvaluateAdapter;
import com.cc.shopping.adapter.ShoppingDetailsImagesAdapter;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * <p>描述：商品详情</p>
 * Opened with the int extra "productId"; adding to the cart, buying and the cart need a login.
 */
@Route(path = "/shopping/ShoppingDetailsActivity")
public class ShoppingDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private ImageView mPic;
    private TextView mTitle;
    private TextView mPrice;
    private TextView mDes;
    private TextView mCart;
    private TextView mAddCart;
    private TextView mBuyNow;
    private ShoppingDetailsImagesAdapter mImagesAdapter;
    private ShoppingDetailsEvaluateAdapter mEvaluateAdapter;

    /**
     * Defaults to 0 when the extra is missing; every request on this screen uses this id.
     */
    private int productId;
    /**
     * The getProductInfo answer (product, productSpecPrice, images); null until it arrives, so
     * "buy now" does nothing before then.
     */
    private Data mData;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_details_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("商品详情");
        mTitleBar.setOnLeftTextClickListener(this);

        mPic = findViewById(R.id.pic);
        mTitle = findViewById(R.id.title);
        mPrice = findViewById(R.id.price);
        mDes = findViewById(R.id.des);
        mCart = findViewById(R.id.cart);
        mCart.setOnClickListener(this);
        mAddCart = findViewById(R.id.add_cart);
        mAddCart.setOnClickListener(this);
        mBuyNow = findViewById(R.id.buy_now);
        mBuyNow.setOnClickListener(this);

        RecyclerView recyclerViewEvaluate = findViewById(R.id.recyclerView_evaluate);
        recyclerViewEvaluate.setLayoutManager(new LinearLayoutManager(mContext));
        // Both lists have nested scrolling off, so they scroll with the page rather than on their
        // own.
        recyclerViewEvaluate.setNestedScrollingEnabled(false);
        mEvaluateAdapter = new ShoppingDetailsEvaluateAdapter();
        recyclerViewEvaluate.setAdapter(mEvaluateAdapter);

        RecyclerView recyclerViewImages = findViewById(R.id.recyclerView_images);
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewImages.setNestedScrollingEnabled(false);
        mImagesAdapter = new ShoppingDetailsImagesAdapter();
        recyclerViewImages.setAdapter(mImagesAdapter);
    }

    @Override
    protected void initData() {
        // The two requests start together and neither waits for the other.
        productId = getIntent().getIntExtra("productId", 0);
        getProductInfo();
        getProductCommentList();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
            return;
        }
        // Checked before the button is identified, so cart, add-to-cart and buy all redirect a
        // signed-out user to login first.
        if (!UserDao.getInstance().hasUserInfo()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            return;
        }
        if (v == mCart) {
            ARouter.getInstance().build("/shopping/ShoppingCartActivity").navigation();
        } else if (v == mAddCart) {
            addProductCart();
        } else if (v == mBuyNow && mData != null) {
            new XPopup.Builder(mContext)
                    .asCustom(new ShoppingDetailsBuyPopView(mContext, mData))
                    .show();
        }
    }

    // 获取商品详情
    private void getProductInfo() {
        CCApi.getInstance().getProductInfo(mContext, productId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // On a false flag the server's message is shown and mData keeps its old value, so
                // "buy now" stays inactive if mData was null.
                if (!response.isFlag()) {
                    ToastUtils.showShort(response.getMsg());
                    return;
                }
                mData = (Data) response.getData();
                ProductBean productBean = mData.getProduct();
                GlideUtils.loadImg(mPic, productBean.getPicImg());
                mTitle.setText(productBean.getProductName());
                mDes.setText(productBean.getIntroduce());
                // The price is turned into a string and passed through RMBUtils.changeF2Y. A price
                // of 1999, for example, is shown as "¥" followed by changeF2Y's result for "1999".
                mPrice.setText("¥" + RMBUtils.changeF2Y("" + mData.getProductSpecPrice().getPrice()));
                mImagesAdapter.setNewData(mData.getProductImageList());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }

    // 获取商品评价，全部星级的第一页
    private void getProductCommentList() {
        // The typed handler means response.getData() is already a
        // List<ProductCommentResponseListBean> and needs no cast. The flag is not checked, so
        // whatever list arrives replaces the adapter's rows.
        CCApi.getInstance().getProductCommentList(mContext, 1, 10, productId, 0, new DataBeanResponseHandler<List<ProductCommentResponseListBean>>() {
            @Override
            public void onSuccess(int statusCode, DataBean<List<ProductCommentResponseListBean>> response) {
                mEvaluateAdapter.setNewData(response.getData());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }

    // 添加商品到购物车
    private void addProductCart() {
        // Each tap sends its own request for a quantity of 1; repeated taps add repeatedly.
        CCApi.getInstance().addProductCart(mContext, productId, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Shows a fixed success text when the flag is set and the server's message
                // otherwise; a network failure shows nothing.
                ToastUtils.showShort(response.isFlag() ? "加入购物车成功" : response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }
}
