/*
 * A centered XPopup dialog listing course products, with the same study and buy handling as the
 * combo activity. The product list comes in through the second constructor. onCreate builds the
 * close button, the RecyclerView and the click handling. onShow pushes the list into the adapter
 * each time the popup appears. Unlike the activity, the popup dismisses itself after a study or
 * buy click, and without a stored user it opens the login screen and stays open. The
 * single-argument constructor sets no list, so onShow then passes null to the adapter.
 */
package com.cc.college;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.adapter.CollegeClassProductListAdapter;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.db.UserDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.xuexiang.xaop.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

public class CollegeComboPopView extends CenterPopupView {
    private RecyclerView recy;
    private CollegeClassProductListAdapter adapter;
    private ImageView ivClose;
    private List<CatalogInfosBean> mCatalogInfoBeanList;
    /**
     * Set only by the two-argument constructor and read in onShow.
     */
    private List<CourseProductInfosBean> courseProductInfosBean;

    public CollegeComboPopView(@NonNull Context context) {
        super(context);
    }

    public CollegeComboPopView(@NonNull Context context,List<CourseProductInfosBean> courseProductInfosBean) {
        super(context);
        this.courseProductInfosBean = courseProductInfosBean;
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout into the center popup frame before onCreate, so the
        // findViewById calls there can resolve its views.
        return R.layout.college_combo_popview;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The close icon only dismisses the popup; it does not navigate anywhere.
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        recy = (RecyclerView) findViewById(R.id.recy_combo_popview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(layoutManager);
        adapter = new CollegeClassProductListAdapter();
        recy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a stored user, a click only opens the login screen and returns early,
                // skipping the dismiss calls below.
                if(!UserDao.getInstance().hasUserInfo()){
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }
                CourseProductInfosBean courseProductInfosBean = (CourseProductInfosBean) adapter.getItem(position);
                // The study and buy views of the clicked row are fetched and compared by identity
                // with the clicked view to decide which branch runs.
                SuperTextView btnStudy = (SuperTextView) adapter.getViewByPosition(recy, position, R.id.btn_study);
                SuperTextView btnBuy = (SuperTextView) adapter.getViewByPosition(recy, position, R.id.btn_buy);
                if (view == btnStudy) {
                    XLogger.d("我被点了吗？");
                    mCatalogInfoBeanList = courseProductInfosBean.getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();
                    // For example, a product with catalog isLock values 0, 1, 0 sends two entries.
                    // One with values 1, 1 gives an empty filtered list and a toast instead.
                    if(mCatalogInfoBeanList.size()>0){
                        // only unlocked catalog entries are passed on
                        for(int i = 0;i<mCatalogInfoBeanList.size();i++){
                            if( mCatalogInfoBeanList.get(i).getIsLock() == 0){
                                mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: "+mCatalogInfoBeanLists.size());
                        if(mCatalogInfoBeanLists.size()>0){
                            // The filtered list goes through the SerializationService via
                            // withObject, and mealId names the product it belongs to.
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList",mCatalogInfoBeanLists)
                                     .withInt("mealId",courseProductInfosBean.getMealId())
                                     .navigation();
                        }else {
                            ToastUtils.showShort("数据为空！");
                        }
                    }else {
                        ToastUtils.showShort("数据为空！");
                    }
                    // Runs after every study click, whether it navigated or only showed a toast.
                    dismiss();
                }

                if (view == btnBuy) {
                    // The full product goes to the price screen as a Serializable under "cInfo",
                    // after which the popup closes.
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity").
                            withSerializable("cInfo", courseProductInfosBean)
                            .navigation();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Relies on onCreate having built the adapter. It reloads the stored list on every show,
        // replacing whatever the adapter held before.
        adapter.setNewData(courseProductInfosBean);
    }
}
