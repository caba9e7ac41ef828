/*
 * Shows a bottom sheet for buying one course product, with the product's image, name and price, a
 * delivery address row, and two mutually exclusive payment checkboxes. The host supplies the
 * address through setAddress, through setAddressId after setList, or through setAddressIsChange.
 * All of these touch views found in onCreate, so they must be called after the popup has been
 * created. Tapping either address row opens the address screen through ARouter. The buy button
 * checks that an address and a payment method are set, writes both into the product bean, posts
 * the bean on the event bus and dismisses the popup.
 */
package com.cc.college.ui.cloud;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.GlideUtils;
import com.cc.common.utils.RMBUtils;
import com.cc.common.utils.RoundCheckBox;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class CollegeCourseBuyPopup extends BottomPopupView {

    private SuperTextView mBtnBuy;
    private RoundCheckBox mAliPayCheck;
    private RoundCheckBox mWeChatPayCheck;
    private NiceImageView mImgPic;
    private TextView mPrice;
    private TextView mTitle;
    private CourseProductInfosBean mCourseProductInfosBean;
    /**
     * True when WeChat pay is chosen and false for Alipay. It is set only in the buy handler and
     * then copied into the bean.
     */
    private boolean mPauWhat;
    private TextView tvPopupName;
    private TextView tvPopupPhone;
    private TextView tvPopupAdress;
    private RelativeLayout reAdress;
    private RelativeLayout reAdressNull;
    /**
     * The address entries that setAddressId searches. It must be set before that call, which reads
     * the list's size straight away.
     */
    private List<Data> list;
    /**
     * The id of the chosen delivery address, where 0 means none is chosen. A 0 blocks the purchase
     * and lets setAddressIsChange pick the first entry as default.
     */
    private int userDeliveryAddressId = 0;
    private String mName;
    private String mPhone;
    private String mAdress;

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Fills the name, phone and address texts from the entry whose id matches. It changes no row
     * visibility, so the address row shows only if it is already visible. An id with no match
     * still gets stored but leaves the texts untouched.
     */
    public void setAddressId(int id) {
        this.userDeliveryAddressId = id;
        Log.d("ywq6666", "onEventBusCome: "+list.size());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == userDeliveryAddressId) {
                Log.d("ywq6666", "onEventBusCome: "+id+"=====>   " + list.get(i).getUserName() + "=====>   " + list.get(i).getUserPhone() + "=====>   " + list.get(i).getAreaIdPath());
                tvPopupName.setText(list.get(i).getUserName());
                tvPopupPhone.setText(list.get(i).getUserPhone());
                // The area path must hold at least three "_"-separated parts, and fewer throw
                // ArrayIndexOutOfBoundsException. The first three parts are joined with the street
                // address, so "A_B_C" with "No. 5" gives "ABCNo. 5".
                String[] split = list.get(i).getAreaIdPath().split("_");
                String str = split[0] + split[1] + split[2] + list.get(i).getUserAddress();
                tvPopupAdress.setText(str);
            }
        }
    }
    /**
     * Takes values the caller has already formatted and swaps the placeholder row for the filled
     * address row.
     */
    public void setAddress(int id,String name,String phone,String adress) {
        this.userDeliveryAddressId = id;
        tvPopupName.setText(name);
        tvPopupPhone.setText(phone);
        tvPopupAdress.setText(adress);
        reAdressNull.setVisibility(View.GONE);
        reAdress.setVisibility(View.VISIBLE);
    }
    /**
     * With no address chosen, the first entry, if any, is taken as default; otherwise the current
     * choice is kept only if it still appears.
     */
    public void setAddressIsChange(List<Data> lists) {
        Log.d("656", "setAddressIsChange: "+userDeliveryAddressId);
        if (userDeliveryAddressId == 0 && lists.size() > 0) {
            this.userDeliveryAddressId = lists.get(0).getId();
            tvPopupName.setText(lists.get(0).getUserName());
            tvPopupPhone.setText(lists.get(0).getUserPhone());
            String[] split = lists.get(0).getAreaIdPath().split("_");
            String str = split[0] + split[1] + split[2] + lists.get(0).getUserAddress();
            tvPopupAdress.setText(str);
            reAdress.setVisibility(View.VISIBLE);
            reAdressNull.setVisibility(View.GONE);
        } else {
            boolean isHave = false;
            for (int i = 0; i < lists.size(); i++) {
                if (this.userDeliveryAddressId == lists.get(i).getId()) {
                    isHave = true;
                }
            }
            // A chosen address missing from the new list hides the address row and clears the
            // stale id.
            if (!isHave) {
                this.userDeliveryAddressId = 0;
                setAddressNull();
            }
        }
    }

    /**
     * Shows the placeholder row that asks for an address. The stored id is not changed here, so
     * callers clear it themselves when needed.
     */
    public void setAddressNull() {
        reAdress.setVisibility(View.GONE);
        reAdressNull.setVisibility(View.VISIBLE);
    }


    /**
     * The product bean is kept and later changed in place by the buy button before it is posted.
     */
    public CollegeCourseBuyPopup(@NonNull Context context, CourseProductInfosBean mCourseProductInfosBean) {
        super(context);
        this.mCourseProductInfosBean = mCourseProductInfosBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_course_buy_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        reAdress = findViewById(R.id.rela_adress);
        // Both address rows open the same address screen and pass the cloud class fragment route
        // as the "type" extra. The buy event uses that same string as its code.
        reAdress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/personal/PersonalAddressActivity").withString("type", "/college/CollegeCloudClassFragment").navigation();
            }
        });
        reAdressNull = findViewById(R.id.rela_adress_null);
        reAdressNull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/personal/PersonalAddressActivity").withString("type", "/college/CollegeCloudClassFragment").navigation();
            }
        });

        mAliPayCheck = findViewById(R.id.buy_popup_ali_check);
        // Checking one box unchecks the other, so at most one is ever checked. Unchecking leaves
        // both empty, which the buy button rejects.
        mAliPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWeChatPayCheck.setChecked(false);
                }
            }
        });
        mWeChatPayCheck = findViewById(R.id.buy_popup_wechat_check);
        mWeChatPayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAliPayCheck.setChecked(false);
                }
            }
        });
        mImgPic = findViewById(R.id.img_pic);
        mPrice = findViewById(R.id.price);
        mTitle = findViewById(R.id.title);
        GlideUtils.loadImg(mImgPic, mCourseProductInfosBean.getMealUrl());
        // Shows the result of RMBUtils.changeF2Y on the meal price with no ¥ prefix, unlike the
        // product list row.
        String str = RMBUtils.changeF2Y(mCourseProductInfosBean.getMealPrice() + "");
        mPrice.setText(str);
        mTitle.setText(mCourseProductInfosBean.getMealName());
        mBtnBuy = findViewById(R.id.btn_buy);
        tvPopupName = findViewById(R.id.college_cloud_popup_name);
        tvPopupPhone = findViewById(R.id.college_cloud_popup_phone);
        tvPopupAdress = findViewById(R.id.college_cloud_popup_address);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mBtnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, missing address first and then missing payment method.
                // Each one shows a short toast and keeps the popup open.
                if (userDeliveryAddressId == 0) {
                    ToastUtils.showShort("请选择地址");
                } else if (!mAliPayCheck.isChecked() && !mWeChatPayCheck.isChecked()) {
                    ToastUtils.showShort("请选择支付方式");
                } else {
                    // The listeners allow at most one checked box, and the check above ensures one
                    // is checked, so exactly one of these branches sets mPauWhat.
                    if (mAliPayCheck.isChecked()) {
                        mPauWhat = false;
                    }
                    if (mWeChatPayCheck.isChecked()) {
                        mPauWhat = true;
                    }
                    mCourseProductInfosBean.setPayWhat(mPauWhat);
                    mCourseProductInfosBean.setUserAddressID(userDeliveryAddressId);
                    // the price paid is the one shown; courseId comes with the product from the server
                    mCourseProductInfosBean.setProductPrice(mCourseProductInfosBean.getMealPrice());
                    // The event code is the cloud class fragment route string, so a subscriber has
                    // to match on it. The popup closes right after posting.
                    EventBusUtil.sendEvent(new EventMessage<CourseProductInfosBean>("/college/CollegeCloudClassFragment", mCourseProductInfosBean));
                    dismiss();
                }
            }
        });
        setData();
    }

    private void setData() {
        new ArrayList<>();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
