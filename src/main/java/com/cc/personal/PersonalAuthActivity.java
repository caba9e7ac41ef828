/*
 * Runs the real-name form with name, ID number, region and address inputs; the region input opens
 * a three-level picker and shows the joined names. Only the back view and the region field have
 * branches in onClick, and nothing is loaded or sent.
 */
package com.cc.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

/**
 * 实名认证
 */
@Route(path = "/personal/PersonalAuthActivity")
public class PersonalAuthActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private SuperTextView mBtnAdd;
    private EditText mEtName;
    private EditText mEtCardNo;
    private EditText mEtCity;
    private EditText mEtAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_auth;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("实名认证");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mBtnAdd = findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);

        mEtName = findViewById(R.id.et_name);
        mEtCardNo = findViewById(R.id.et_cardno);
        mEtCity = findViewById(R.id.et_city);
        mEtCity.setOnClickListener(this);
        mEtAddress = findViewById(R.id.et_address);
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
    }

    /**
     * Nothing is loaded; the form starts empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back view and the region field have branches; mBtnAdd's clicks match neither
        // and do nothing.
        if (v == mBackView) {
            finish();
        } else if (v == mEtCity) {
            showCityPicker();
        }
    }

    /**
     * Province-city-district picker; the selection is written to mEtCity as one joined string.
     */
    private void showCityPicker() {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(mContext);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String provinceText = province.getName();
                String cityText = city.getName();
                String districtText = district.getName();
                String provinceId = province.getId();
                String cityId = city.getId();
                String districtId = district.getId();
                // Integer.parseInt throws NumberFormatException on an id that is not a decimal
                // integer, and the callback then ends before mEtCity is updated.
                int provinceCode = Integer.parseInt(provinceId);
                int cityCode = Integer.parseInt(cityId);
                int districtCode = Integer.parseInt(districtId);
                String address;
                // Matching province and city names drop the city, so "X", "X", "Y" shows as "XY".
                if (TextUtils.equals(provinceText, cityText)) {
                    address = provinceText + districtText;
                } else {
                    address = provinceText + cityText + districtText;
                }
                mEtCity.setText(address);
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        cityPicker.showCityPicker();
    }
}
