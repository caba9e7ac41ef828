/*
 * A bottom popup for buying a course. setData builds one product entry per package from mData,
 * adding the course discount price to each package price, and shows the first entry; tapping an
 * entry highlights it and updates the price, title and image. The delivery address is held as
 * userDeliveryAddressId, which setAddress, setAddressId or setAddressIsChange fill in, and 0 means
 * none. The two payment boxes are kept mutually exclusive by their listeners. The buy button
 * checks product, address and payment in that order, writes the choices into the selected bean,
 * posts it on the event bus under the class fragment's route and closes the popup.
 */
package com.cc.college.ui.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.adapter.CollegeCloudClassBuyPopAdapter;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.common.utils.RoundCheckBox;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.CourseInfoBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程弹窗
 */
public class CollegeCloudClassBuyPopup extends BottomPopupView {

    private RecyclerView mRecyclerView;
    private CollegeCloudClassBuyPopAdapter mAdapter;
    private SuperTextView mBtnBuy;
    /**
     * Course data from the constructor; setData reads its course info and package list, and closes
     * the popup when it is null.
     */
    private Data mData;
    private TextView mPrice;
    private TextView mTitle;
    private RoundCheckBox mAliPayCheck;
    private RoundCheckBox mWeChatPayCheck;
    /**
     * Payment choice written into the bean: false for the Ali box, true for the WeChat box.
     */
    private boolean mPauWhat;
    /**
     * The selected package. It is set to the first entry in onShow and on each item tap, and while
     * it is null the buy button refuses to continue.
     */
    private CourseProductInfosBean mCourseProductInfosBean;
    private NiceImageView mImgPic;
    private RelativeLayout reAdressNull;
    private RelativeLayout reAdress;

    private TextView tvPopupName;//姓名
    private TextView tvPopupPhone;//手机号
    private TextView tvPopupAdress;//地址

    private String mName, mPhone, mAdress;//姓名、手机号、地址

    /**
     * Selected address id. 0 means no address, which blocks buying and goes with the empty-address
     * layout.
     */
    private int userDeliveryAddressId = 0;
    /**
     * Address list that setAddressId searches; setList must be called before setAddressId.
     */
    private List<Data> list;

    public CollegeCloudClassBuyPopup(@NonNull Context context, Data d) {
        super(context);
        this.mData = d;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Stores the id, then looks it up in the list from setList. On a match it fills in the name,
     * the phone and a joined address text; with no match, only the stored id changes. Layout
     * visibility is not touched here.
     */
    public void setAddressId(int addressId) {
        userDeliveryAddressId = addressId;

        Log.d("ywq6666", "onEventBusCome: " + list.size());

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == userDeliveryAddressId) {
                Log.d("ywq6666", "onEventBusCome: " + addressId + "=====>   " + list.get(i).getUserName() + "=====>   " + list.get(i).getUserPhone() + "=====>   " + list.get(i).getAreaIdPath());

                tvPopupName.setText(list.get(i).getUserName());
                tvPopupPhone.setText(list.get(i).getUserPhone());
                // The area path must split on "_" into at least three parts; for example, "a_b_c"
                // with street "d" is shown as "abcd".
                String s[] = list.get(i).getAreaIdPath().split("_");
                String adress = s[0] + s[1] + s[2] + list.get(i).getUserAddress();
                tvPopupAdress.setText(adress);
            }
        }

    }

    /**
     * Takes address fields the caller has already formatted, with no list lookup, and switches to
     * the filled-address layout.
     */
    public void setAddress(int addressId, String name, String phone, String adress) {
        this.userDeliveryAddressId = addressId;

        this.tvPopupName.setText(name);
        this.tvPopupPhone.setText(phone);
        this.tvPopupAdress.setText(adress);
        this.reAdressNull.setVisibility(View.GONE);
        this.reAdress.setVisibility(View.VISIBLE);

    }

    /**
     * 校验地址是否改变
     *
     * @param isChange
     */
    public void setAddressIsChange(List<Data> isChange) {

        Log.d("656", "setAddressIsChange: " + userDeliveryAddressId);

        // With no address yet, the first address in the list is taken, if there is one.
        if (userDeliveryAddressId == 0 && isChange.size() > 0) {
            userDeliveryAddressId = isChange.get(0).getId();
            tvPopupName.setText(isChange.get(0).getUserName());
            tvPopupPhone.setText(isChange.get(0).getUserPhone());
            String s[] = isChange.get(0).getAreaIdPath().split("_");
            String adress = s[0] + s[1] + s[2] + isChange.get(0).getUserAddress();
            tvPopupAdress.setText(adress);

            reAdress.setVisibility(View.VISIBLE);
            reAdressNull.setVisibility(View.GONE);

        } else {
            // This branch is also reached with id 0 and an empty list: no match is found, so the
            // id stays 0 and the empty layout is shown.
            boolean isHave = false;

            // A stored id that is no longer in the list switches the view to the empty-address
            // layout and is cleared, so buying waits for a new address.
            for (int i = 0; i < isChange.size(); i++) {
                if (userDeliveryAddressId == isChange.get(i).getId()) {
                    isHave = true;
                }
            }

            if (!isHave) {
                userDeliveryAddressId = 0;
                setAddressNull();
            }

        }
    }

    /**
     * 当前地址为空时，初始化
     */
    public void setAddressNull() {
        // Only swaps the layouts; a caller that needs buying blocked must also clear
        // userDeliveryAddressId.
        reAdress.setVisibility(View.GONE);
        reAdressNull.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_cloud_class_buy_popup;
    }

    @Override
    protected void onCreate() {
        // Views are looked up here, so the address methods and setData must not run before
        // onCreate.
        super.onCreate();

        reAdress = (RelativeLayout) findViewById(R.id.rela_adress);
        // Both address layouts open the same address screen, with its type set to the class
        // fragment's route.
        reAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/personal/PersonalAddressActivity").withString("type", "/college/CollegeCloudClassFragment").navigation();
            }
        });

        reAdressNull = (RelativeLayout) findViewById(R.id.rela_adress_null);
        reAdressNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/personal/PersonalAddressActivity").withString("type", "/college/CollegeCloudClassFragment").navigation();
            }
        });

        mAliPayCheck = (RoundCheckBox) findViewById(R.id.buy_popup_ali_check);
        // Checking one payment box unchecks the other. Unchecking one leaves the other as it is,
        // so both boxes can end up unchecked.
        mAliPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeChatPayCheck.setChecked(false);
                }
            }
        });
        mWeChatPayCheck = (RoundCheckBox) findViewById(R.id.buy_popup_wechat_check);
        mWeChatPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAliPayCheck.setChecked(false);
                }
            }
        });
        mImgPic = (NiceImageView) findViewById(R.id.img_pic);
        mPrice = (TextView) findViewById(R.id.price);
        mTitle = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnBuy = (SuperTextView) findViewById(R.id.btn_buy);

        tvPopupName = (TextView) findViewById(R.id.college_cloud_popup_name);
        tvPopupPhone = (TextView) findViewById(R.id.college_cloud_popup_phone);
        tvPopupAdress = (TextView) findViewById(R.id.college_cloud_popup_address);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行 按正常方向换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //该设置项定义了子项在每一行如何分配多余空间。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        mAdapter = new CollegeCloudClassBuyPopAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight is set first. The tapped item's product price, which setData set
                // to the discount plus the package price, is then shown through RMBUtils.changeF2Y
                // with a ¥ prefix.
                chageBg(position);
                mCourseProductInfosBean = mAdapter.getItem(position);
                final String s = "" + mCourseProductInfosBean.getProductPrice();
                String price = RMBUtils.changeF2Y(s);
                mPrice.setText("¥" + price);
                mTitle.setText(mCourseProductInfosBean.getMealName());
                GlideUtils.loadImg(mImgPic, mCourseProductInfosBean.getMealUrl());
            }
        });
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order product, address, payment; the first missing one
                // shows its toast and stops the purchase.
                if (mCourseProductInfosBean == null) {
                    ToastUtils.showShort("请选择课程");
                    return;
                }

                if (userDeliveryAddressId == 0) {
                    ToastUtils.showShort("请选择地址");
                    return;
                }

                if (!mAliPayCheck.isChecked() && !mWeChatPayCheck.isChecked()) {
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }

                // The listeners keep at most one box checked; if both were checked, WeChat would
                // win because its test runs last.
                if (mAliPayCheck.isChecked()) {
                    mPauWhat = false;
                }
                if (mWeChatPayCheck.isChecked()) {
                    mPauWhat = true;
                }
                // The payment choice and address id travel inside the selected bean itself, which
                // the event carries under the class fragment's route code.
                mCourseProductInfosBean.setPayWhat(mPauWhat);
                mCourseProductInfosBean.setUserAddressID(userDeliveryAddressId);

                EventBusUtil.sendEvent(new EventMessage<>("/college/CollegeCloudClassFragment", mCourseProductInfosBean));
                // The popup closes only after a complete order has been posted.
                dismiss();
            }
        });
        setData();
    }

    /**
     * Unchecks every entry checkbox that has a view and restores the normal text colour, then
     * checks the one at position with white text. Positions with no view found are skipped.
     */
    private void chageBg(int position) {
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            CheckBox v = (CheckBox) mAdapter.getViewByPosition(mRecyclerView, i, R.id.checkbox);
            if (v != null) {
                v.setChecked(false);
                v.setTextColor(getResources().getColor(R.color.cc_textColor));
                if (position == i) {
                    v.setChecked(true);
                    v.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Changes each package bean in place, setting its product price to the course discount price
     * plus the package price, and setting its course id; for example, 9900 + 500 gives 10400. The
     * package list must not be empty, because entry 0 is shown as the default.
     */
    private void setData() {
        List<CourseProductInfosBean> list = new ArrayList<>();
        // With no data there is nothing to offer, so the popup closes right away.
        if (mData == null) {
            dismiss();
            return;
        }
        CourseInfoBean courseInfoBean = mData.getCourseInfo();
        List<CourseProductInfosBean> infoList = mData.getCourseProductInfos();
        for (int i = 0; i < infoList.size(); i++) {
            CourseProductInfosBean infosBean = infoList.get(i);
            infosBean.setMealName(infosBean.getMealName());
            int productPrice = courseInfoBean.getDiscountPrice() + infosBean.getMealPrice();
            infosBean.setProductPrice(productPrice);
            infosBean.setCourseId(courseInfoBean.getId());
            list.add(infosBean);
        }
        CourseProductInfosBean bean = infoList.get(0);
        final String s = "" + bean.getProductPrice();
        String price = RMBUtils.changeF2Y(s);
        mPrice.setText("¥" + price);
        mTitle.setText(bean.getMealName());
        GlideUtils.loadImg(mImgPic, bean.getMealUrl());
        mAdapter.setNewData(list);

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Highlights entry 0 to match the default that setData displayed.
        chageBg(0);
        // Through the exclusive listeners, this sequence ends with the Ali box checked and WeChat
        // unchecked: the second call unchecks Ali, and the third unchecks WeChat.
        mAliPayCheck.setChecked(true);
        mWeChatPayCheck.setChecked(true);
        mAliPayCheck.setChecked(true);
        // Makes the default package the selection, so buying works without a tap.
        mCourseProductInfosBean = mAdapter.getItem(0);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
