/*
 * Lists the products of one category, whose id comes from the fragment arguments, in a vertical
 * list. The list is fetched when the base class calls loadData and replaces the adapter's data.
 * Tapping a row opens that product's details. Tapping its add icon puts one unit in the cart, but
 * first sends a user with no stored login to the login screen.
 */
package com.cc.shopping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseFragment;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.ProductInfoResponseListBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingCategoryRightAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>描述：商品分类</p>
 */
@Route(path = "/shopping/ShoppingCategoryFragment")
public class ShoppingCategoryFragment extends BaseFragment {
    /**
     * Read from the "id" argument; without an arguments bundle it stays 0, and 0 is then sent as
     * the category.
     */
    private int categoryId;

    private RecyclerView mRecyclerViewRight;

    private ShoppingCategoryRightAdapter mRightAdapter;

    @Override
    protected void loadData() {
        getProductCategoryInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_category_fragment;
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("id");
        }
        // Must run after categoryId is read and relies on the base class's inflated view.
        initView();
    }

    @Override
    public void initImmersionBar() {
    }

    public void initView() {
        mRecyclerViewRight = (RecyclerView) view.findViewById(R.id.recyclerView_right);

        LinearLayoutManager managerRight = new LinearLayoutManager(mContext);
        managerRight.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewRight.setLayoutManager(managerRight);

        mRightAdapter = new ShoppingCategoryRightAdapter();
        mRecyclerViewRight.setAdapter(mRightAdapter);

        mRightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The login check runs for any child view click, before it is known which child
                // was tapped.
                if ( !UserDao.getInstance().hasUserInfo() ) {
                    ARouter.getInstance().build( "/login/LoginActivity" ).navigation();
                    return;
                }
                ProductInfoResponseListBean data = mRightAdapter.getItem( position );
                // The clicked row is on screen, so its add icon can be found and compared with the
                // view that was clicked.
                ImageView add = (ImageView) mRightAdapter.getViewByPosition( mRecyclerViewRight, position, R.id.add );
                if(view == add){
                    // The cart is sent the list item's id as the product id, with a quantity of 1.
                    addProductCart(data.getId());
                }
            }
        });

        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductInfoResponseListBean data = mRightAdapter.getItem( position );

                // Opens the details screen with the item's id under the key "productId"; no login
                // is needed for this.
                ARouter.getInstance().build( "/shopping/ShoppingDetailsActivity" )
                        .withInt("productId",data.getId())
                        .navigation();

            }
        });
    }




    // 获取分类
    private void getProductCategoryInfo(){
        CCApi.getInstance().getProductCategoryInfo( mContext, 1,100, categoryId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The data is cast to Data, and its product list becomes the whole content of the
                // right-hand list.
                Data data             = (Data) response.getData();
                List<ProductInfoResponseListBean> list = data.getProductInfoResponseList();
                mRightAdapter.setNewData( list );
            }
            @Override
            public void onFailure(int statusCode, Exception error) {
                // Failure is only logged; the list keeps whatever it showed before.
                LogUtils.d("&&&&&&&&&&&getProductCategoryInfo&&&&&&&&&&&&&&&&&&error:"+error.toString());
            }
        } );
    }

    // 添加商品到购物车
    private void addProductCart(int productId){
        CCApi.getInstance().addProductCart( mContext, productId,  1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The toast shows only when the server sets the response flag; otherwise the add
                // fails silently.
                if(response.isFlag()){
                    ToastUtils.showShort("加入购物车成功");
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {

            }
        } );
    }

}
