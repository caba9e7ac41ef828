/*
 * Centered popup that lists course products, with study and buy buttons on each row. The products
 * given to the constructor are kept in a field and handed to the adapter in onShow, after onCreate
 * has built the list and its click handling. Both buttons first require a stored user and
 * otherwise route to login. Study passes only the unlocked catalogs and the meal id to the catalog
 * screen. Buy passes the whole product to the price screen. Both then dismiss the popup.
 */
package com.cc.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.db.UserDao;
import com.cc.home.adapter.HomeClassProductListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xaop.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

public class HomeComboPopView extends CenterPopupView {
    private ImageView ivClose;
    private RecyclerView recy;
    private HomeClassProductListAdapter adapter;


    /**
     * Products to show; the two-argument constructor fills it, and onShow pushes it into the
     * adapter.
     */
    private List<CourseProductInfosBean> courseProductInfosBean;
    private List<CatalogInfosBean> mCatalogInfoBeanList;

    /**
     * Leaves the product list null, so onShow gives the adapter no products.
     */
    public HomeComboPopView(@NonNull Context context) {
        super(context);
    }
    public HomeComboPopView(@NonNull Context context, List<CourseProductInfosBean> courseProductInfosBean) {
        super(context);
        this.courseProductInfosBean=courseProductInfosBean;

    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated by the popup base class; it must contain iv_close and recy_combo_popview
        // for onCreate's lookups.
        return R.layout.home_combo_popview;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        //关闭
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recy = (RecyclerView) findViewById(R.id.recy_combo_popview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(linearLayoutManager);
        adapter = new HomeClassProductListAdapter();
        recy.setAdapter(adapter);
        // Child-click listener, so it fires for the row buttons rather than whole-row taps.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a logged-in user neither button acts; the login screen opens and the
                // popup stays shown.
                if (!UserDao.getInstance().hasUserInfo()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }
                CourseProductInfosBean cInfo=(CourseProductInfosBean) adapter.getItem(position);
                // Looks up the study and buy views inside the clicked row so the clicked view can
                // be matched by identity.
                SuperTextView btnStudy = (SuperTextView) adapter.getViewByPosition(recy, position, R.id.btn_study);
                SuperTextView btnBuy = (SuperTextView) adapter.getViewByPosition(recy, position, R.id.btn_buy);
                if (view==btnStudy){
                    XLogger.d("我被点了吗？");
                    mCatalogInfoBeanList=cInfo.getCatalogInfos();
                    List<CatalogInfosBean> unlockedCatalogs=new ArrayList<>();
                    // Keeps catalogs whose isLock is 0; for three catalogs locked 0, 1, 0, two are
                    // sent on.
                    if (mCatalogInfoBeanList.size()>0){
                        for (int i=0;i<mCatalogInfoBeanList.size();i++){
                            if (mCatalogInfoBeanList.get(i).getIsLock()==0){
                                unlockedCatalogs.add(mCatalogInfoBeanList.get(i));
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: "+unlockedCatalogs.size());
                        // If every catalog is locked the list is empty and only the toast appears.
                        if (unlockedCatalogs.size()>0){
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", unlockedCatalogs)
                                    .withInt("mealId",cInfo.getMealId())
                                    .navigation();
                        }else {
                            ToastUtils.showShort("数据为空！");
                        }

                    }else {
                        ToastUtils.showShort("数据为空！");
                    }
                    // Dismisses whichever branch above ran, including the empty-data toasts.
                    dismiss();
                }
                if (view==btnBuy){

                    // The product travels as a Serializable extra, so CourseProductInfosBean must
                    // stay serializable.
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", cInfo)
                            .navigation();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs after onCreate, so the adapter already exists when the data is set.
        adapter.setNewData(courseProductInfosBean);

    }

}
