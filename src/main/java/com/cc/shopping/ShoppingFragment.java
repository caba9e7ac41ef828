/*
 * Builds a shop home screen: one banner image, three category tiles, a horizontal list of new
 * products, a two-column grid of hot products, and a title bar whose color deepens as the page
 * scrolls. initData calls initView, which finds every view and wires the scroll, refresh and click
 * listeners. onVisible then fetches the banner and the mall index data. The index response fills
 * both adapters and the tiles. Taps go through ARouter to the detail, category or search screens,
 * passing ids as int extras. The network callbacks use fields that initView assigns, so they
 * depend on initView having run first.
 */
package com.cc.shopping;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.base.BaseFragment;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.StickyNestedScrollView;
import com.cc.data.bean.CategoryListBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.ProductHotListBean;
import com.cc.data.bean.ProductNewListBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingHotAdapter;
import com.cc.shopping.adapter.ShoppingNewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter looks up this fragment by this path string.
 */
@Route(path = "/shopping/ShoppingFragment")
public class ShoppingFragment extends BaseFragment implements View.OnClickListener {
    private TextView mProductTypeDiscount;
    private TextView mProductOneSubtitle;
    private TextView mProductTwoSubtitle;
    private TextView mProductThreeSubtitle;
    private LinearLayout mSearchView;
    private ImageView mProductOnePic;
    private ImageView mProductTwoPic;
    private ImageView mProductThreePic;
    private SuperTextView mProductOneTitle;
    private SuperTextView mProductTwoTitle;
    private SuperTextView mProductThreeTitle;
    private LinearLayout mTitleBar;
    private ImageView mBannerImage;
    private RecyclerView mRecyclerViewNew;
    private ShoppingNewAdapter mShoppingNewAdapter;
    private RecyclerView mRecyclerViewHot;
    private ShoppingHotAdapter mShoppingHotAdapter;
    /**
     * Its vertical scroll offset drives the title bar background in initTitleBarView.
     */
    private StickyNestedScrollView mScrollView;
    /**
     * Pull-to-refresh only; finishRefresh is called from both network callbacks so the spinner
     * always stops.
     */
    private SmartRefreshLayout mRefreshLayout;
    private SuperTextView mNewMore;
    private SuperTextView mHotMore;
    /**
     * The three category tiles get click listeners only once category data arrives in
     * setCategoryData.
     */
    private RelativeLayout mRlCategoryOne;
    private RelativeLayout mRlCategoryTwo;
    private RelativeLayout mRlCategoryThree;

    /**
     * Left empty; fetching is driven from onVisible instead.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Both requests run on every call, so each return to this fragment reloads the banner and the
     * index data.
     */
    @Override
    public void onVisible() {
        getBannerInfo();
        getMallIndexInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_fragment;
    }

    @Override
    protected void initData() {
        initView();
    }

    /**
     * mTitleBar is assigned in initTitleBarView, so this setup needs initView to have run.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(mTitleBar, false)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Order matters: mScrollView must be found before initTitleBarView, because that method
     * attaches its scroll listener to mScrollView.
     */
    public void initView() {
        mBannerImage = (ImageView) view.findViewById(R.id.banner_image);
        mSearchView = (LinearLayout) view.findViewById(R.id.search_view);
        mSearchView.setOnClickListener(this);
        mScrollView = (StickyNestedScrollView) view.findViewById(R.id.scrollView);

        initTitleBarView();

        initCategoryView();

        initNewView();

        initHotView();

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is off because the index request returns the whole page in one response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads only the index data; the banner is fetched again only through
                // onVisible.
                getMallIndexInfo();
            }
        });

    }

    /**
     * Only looks views up; titles and images are set later from the category list.
     */
    private void initCategoryView() {
        mRlCategoryOne = view.findViewById(R.id.rl_category_one);
        mRlCategoryTwo = view.findViewById(R.id.rl_category_two);
        mRlCategoryThree = view.findViewById(R.id.rl_category_three);
        mProductOnePic = view.findViewById(R.id.product_one_pic);
        mProductOneTitle = view.findViewById(R.id.product_one_title);
        mProductTypeDiscount = view.findViewById(R.id.product_type_discount);
        mProductOneSubtitle = view.findViewById(R.id.product_one_subtitle);
        mProductTwoPic = view.findViewById(R.id.product_two_pic);
        mProductTwoTitle = view.findViewById(R.id.product_two_title);
        mProductTwoSubtitle = view.findViewById(R.id.product_two_subtitle);
        mProductThreePic = view.findViewById(R.id.product_three_pic);
        mProductThreeTitle = view.findViewById(R.id.product_three_title);
        mProductThreeSubtitle = view.findViewById(R.id.product_three_subtitle);

    }

    private void initTitleBarView() {
        mTitleBar = (LinearLayout) view.findViewById(R.id.action_bar);
        final int bannerHeight = 500;
        // Fade the title bar in while the banner scrolls out of view
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha grows linearly from 0 to 1 over the first 500 px. For example, scrollY
                // 250 gives 0.5, so the bar is half blended. Blending starts from fully
                // transparent.
                if (scrollY <= bannerHeight) {
                    float alpha = (float)scrollY / bannerHeight;
                    mTitleBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mContext, R.color.cc_hintColor), alpha));
                } else {
                    // Beyond the threshold, blending with 1f yields exactly the hint color, so the
                    // bar stays fully opaque however far the page scrolls.
                    mTitleBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(mContext, R.color.cc_hintColor), 1f));
                }
            }
        });
    }

    /**
     * Sets up the new-products row as a horizontal linear list. A tap reads the tapped item and
     * opens the details screen with its id as "productId".
     */
    private void initNewView() {
        mRecyclerViewNew = (RecyclerView) view.findViewById(R.id.recyclerView_new);
        mNewMore = view.findViewById(R.id.new_more);
        mNewMore.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewNew.setLayoutManager(layoutManager);
        mShoppingNewAdapter = new ShoppingNewAdapter();
        mRecyclerViewNew.setAdapter(mShoppingNewAdapter);
        mShoppingNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductNewListBean bean = mShoppingNewAdapter.getItem(position);
                ARouter.getInstance().build("/shopping/ShoppingDetailsActivity")
                        .withInt("productId", bean.getId())
                        .navigation();
            }
        });
    }

    /**
     * Sets up the hot products as a vertical grid with two columns per row. A tap opens the same
     * details route as the new list, with the item id as "productId".
     */
    private void initHotView() {
        mRecyclerViewHot = (RecyclerView) view.findViewById(R.id.recyclerView_hot);
        mHotMore = view.findViewById(R.id.hot_more);
        mHotMore.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2,
                RecyclerView.VERTICAL, false);
        mRecyclerViewHot.setLayoutManager(layoutManager);
        mShoppingHotAdapter = new ShoppingHotAdapter();
        mRecyclerViewHot.setAdapter(mShoppingHotAdapter);
        mShoppingHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductHotListBean bean = mShoppingHotAdapter.getItem(position);
                ARouter.getInstance().build("/shopping/ShoppingDetailsActivity")
                        .withInt("productId", bean.getId())
                        .navigation();
            }
        });
    }

    /**
     * Both "more" buttons open the category screen with no productCategoryId extra, unlike the
     * tiles in setCategoryData, which always pass one.
     */
    @Override
    public void onClick(View v) {
        if (v == mNewMore) {
            ARouter.getInstance().build("/shopping/ShoppingCategoryActivity").navigation();
        } else if (v == mHotMore) {
            ARouter.getInstance().build("/shopping/ShoppingCategoryActivity").navigation();
        } else if (v == mSearchView) {
            ARouter.getInstance().build("/shopping/ShoppingSearchActivity").navigation();
        }

    }

    /**
     * Requests the index data and spreads one response over three sections: new products, category
     * tiles and hot products, in that order.
     */
    private void getMallIndexInfo() {
        CCApi.getInstance().getMallIndexInfo(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Runs first so the refresh indicator stops even if the parsing below throws.
                mRefreshLayout.finishRefresh();
                // Here getData is cast to a single Data object, while getBannerInfo casts its
                // response's data to a List.
                Data data = (Data) response.getData();
                List<ProductNewListBean> productNewListBeanList = data.getProductNewList();
                // setNewData replaces the adapter's current items instead of appending to them.
                mShoppingNewAdapter.setNewData(productNewListBeanList);

                List<CategoryListBean> categoryListBeanList = data.getCategoryList();
                setCategoryData(categoryListBeanList);

                List<ProductHotListBean> productHotListBeanList = data.getProductHotList();
                mShoppingHotAdapter.setNewData(productHotListBeanList);

            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Fills the three tiles from the first three categories; later entries are ignored. A null or
     * empty list returns early and leaves the tiles and their listeners as they were. Any missing
     * slot gets a freshly built CategoryListBean. For example, a two-item list fills tile three
     * from a new bean, so its title, icon and click id come from that bean's default getters.
     */
    private void setCategoryData(List<CategoryListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        final CategoryListBean bean0 = list.get(0);
        mProductOneTitle.setText(bean0.getName());
        GlideUtils.loadImg(mProductOnePic, bean0.getIcon());
        CategoryListBean bean1;
        if (list.size() < 2) {
            bean1 = new CategoryListBean();
        } else {
            bean1 = list.get(1);
        }
        mProductTwoTitle.setText(bean1.getName());
        GlideUtils.loadImg(mProductTwoPic, bean1.getIcon());
        CategoryListBean bean2;
        if (list.size() < 3) {
            bean2 = new CategoryListBean();
        } else {
            bean2 = list.get(2);
        }
        mProductThreeTitle.setText(bean2.getName());
        GlideUtils.loadImg(mProductThreePic, bean2.getIcon());

        // The anonymous listeners below capture these final copies, one per tile.
        final CategoryListBean bean_one = bean0;
        final CategoryListBean bean_tow = bean1;
        final CategoryListBean bean_three = bean2;
        // Each tile opens the category screen with its own category id as "productCategoryId".
        mRlCategoryOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/shopping/ShoppingCategoryActivity")
                        .withInt("productCategoryId", bean_one.getId())
                        .navigation();
            }
        });

        mRlCategoryTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/shopping/ShoppingCategoryActivity")
                        .withInt("productCategoryId", bean_tow.getId())
                        .navigation();
            }
        });

        mRlCategoryThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/shopping/ShoppingCategoryActivity")
                        .withInt("productCategoryId", bean_three.getId())
                        .navigation();
            }
        });
    }

    /**
     * Fetches banner entries, passing the literal 3 to the API, and collects each entry's picture.
     * Only the first picture is shown, since the screen has a single banner ImageView.
     */
    private void getBannerInfo() {
        CCApi.getInstance().getBannerInfo(getActivity(), 3, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> list = (List<Data>) response.getData();
                List<String> bannerList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Data bean = list.get(i);
                    bannerList.add(bean.getPicture());
                }
                // An empty result leaves whatever image the banner already shows.
                if (!bannerList.isEmpty()) {
                    GlideUtils.loadImg(mBannerImage, bannerList.get(0));
                }
            }

            // Failures are ignored here, so the banner keeps its previous image.
            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }
}
