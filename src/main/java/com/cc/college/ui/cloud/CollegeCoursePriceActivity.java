/*
 * Shows the package passed as "cInfo" and builds one CollegeCourseBuyPopup for it in initData;
 * every buy tap shows that same instance. A buy tap shows the popup and then fetches the user's
 * addresses to fill it. An address picked later on the address screen comes back through the event
 * bus and is written into the popup only while the popup is showing.
 */
package com.cc.college.ui.cloud;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.college.R;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 课程套餐价格：展示 "cInfo" 套餐的图片、名称和价格，购买时弹出 CollegeCourseBuyPopup。
 */
@Route(path = "/college/CollegeCoursePriceActivity")
public class CollegeCoursePriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBackView;
    private View mBtnBuy;
    private CollegeCourseBuyPopup mBuyPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.college_course_price_activity;
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText("课程购买");
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = titleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mBtnBuy = findViewById(R.id.btn_buy);
        mBtnBuy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        CourseProductInfosBean cInfo = (CourseProductInfosBean) getIntent().getSerializableExtra("cInfo");
        ((TextView) findViewById(R.id.title)).setText(cInfo.getMealName());
        ((TextView) findViewById(R.id.price)).setText("¥" + RMBUtils.changeF2Y(cInfo.getMealPrice() + ""));
        GlideUtils.loadImg((ImageView) findViewById(R.id.img_pic), cInfo.getMealUrl());
        // Built once here, so anything set on the popup, such as addresses, stays on this instance
        // between buy taps.
        mBuyPopup = new CollegeCourseBuyPopup(mContext, cInfo);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else if (v == mBtnBuy) {
            new XPopup.Builder(mContext).moveUpToKeyboard(false).asCustom(mBuyPopup).show();
            getAllAddress();
        }
    }

    // the popup is shown before the answer comes, so its address views exist by then
    private void getAllAddress() {
        // The user id is sent as a string; a null list leaves the popup's addresses as they were.
        CCApi.getInstance().getAllAddress(mContext, UserDao.getInstance().getUerId() + "", new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                List<Data> list = (List<Data>) dataBean.getData();
                if (list != null) {
                    mBuyPopup.setAddressIsChange(list);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        // the address screen, opened from the popup, answers with the address picked there
        if ("/personal/PersonalAddressActivity".equals(event.getCode()) && mBuyPopup.isShow()) {
            Data data = (Data) event.getData();
            // The area path must hold at least three "_"-separated parts; the first three are
            // joined without separators before the street address, so "X_Y_Z" with address "No. 5"
            // gives "XYZNo. 5".
            String[] split = data.getAreaIdPath().split("_");
            mBuyPopup.setAddress(data.getId(), data.getUserName(), data.getUserPhone(), split[0] + split[1] + split[2] + data.getUserAddress());
        }
    }
}
