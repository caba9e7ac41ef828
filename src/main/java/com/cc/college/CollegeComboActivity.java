/*
 * Shows a vertical list of course products passed in through ARouter under "combocatalog". Each
 * row has a study button and a buy button. A study click keeps only the catalog entries whose
 * isLock is 0 and opens the cloud catalog screen with them and the product's mealId. A buy click
 * opens the price screen with the whole product. Both buttons first check for a stored user and
 * send anyone without one to the login screen instead. initData hands the injected list to the
 * adapter, so it relies on the inject call in initView having filled the field first.
 */
package com.cc.college;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.adapter.CollegeClassProductListAdapter;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.db.UserDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.xuexiang.xaop.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered at this route path so other screens can open it through ARouter navigation.
 */
@Route(path = "/college/CollegeComboActivity")
public class CollegeComboActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private List<CatalogInfosBean> mCatalogInfoBeanList;

    private CollegeClassProductListAdapter adapter;
    private RecyclerView recyCombo;

    /**
     * Filled by ARouter's inject from the "combocatalog" extra, parsed through the
     * SerializationService. It stays null if no such service exists or the extra is absent.
     */
    @Autowired(name = "combocatalog")
    List<CourseProductInfosBean> courseProductInfosBean;

    @Override
    protected int getLayoutId() {
        return R.layout.college_combo_activity;
    }

    @Override
    protected void initView() {
        // Must run before the field is read, since it is the only step that sets
        // courseProductInfosBean.
        ARouter.getInstance().inject(this);

        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("目录");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        recyCombo = (RecyclerView) findViewById(R.id.recy_combo);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyCombo.setLayoutManager(layoutManager);
        adapter = new CollegeClassProductListAdapter();
        recyCombo.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a stored user, a click on either button only opens the login screen and
                // the handler stops here.
                if(!UserDao.getInstance().hasUserInfo()){
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }
                CourseProductInfosBean courseProductInfosBean = (CourseProductInfosBean) adapter.getItem(position);
                // These look up the study and buy views inside the clicked row. The clicked view
                // is compared to them by identity to tell which button fired.
                SuperTextView btnStudy = (SuperTextView) adapter.getViewByPosition(recyCombo, position, R.id.btn_study);
                SuperTextView btnBuy = (SuperTextView) adapter.getViewByPosition(recyCombo, position, R.id.btn_buy);
                if (view == btnStudy) {
                    XLogger.d("我被点了吗？");
                    // Kept in a field, but the handler only uses it within this click.
                    mCatalogInfoBeanList = courseProductInfosBean.getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();
                    // For example, entries with isLock values 0, 1, 0 pass two entries on. Entries
                    // 1, 1 leave the filtered list empty, so a toast is shown instead of
                    // navigating.
                    if(mCatalogInfoBeanList.size()>0){
                        // only unlocked catalog entries are passed on
                        for(int i = 0;i<mCatalogInfoBeanList.size();i++){
                            if( mCatalogInfoBeanList.get(i).getIsLock() == 0){
                                mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: "+mCatalogInfoBeanLists.size());
                        if(mCatalogInfoBeanLists.size()>0){
                            // withObject sends the filtered list through the SerializationService,
                            // while mealId identifies the product it came from.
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
                }

                // The whole clicked product goes to the price screen as a Serializable under
                // "cInfo".
                if (view == btnBuy) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBean)
                            .navigation();
                }
            }
        });
    }



    @Override
    protected void initData() {
        // Loads the injected product list into the adapter, which then draws one row per product.
        adapter.setNewData(courseProductInfosBean);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left text view closes the screen; other views routed here are
        // ignored.
        if(v== mBackView){
            finish();
        }
    }
}
