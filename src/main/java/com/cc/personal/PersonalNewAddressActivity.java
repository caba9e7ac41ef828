/*
 * Creates or edits one delivery address. initView finds the six inputs and the save button.
 * initData reads the "address" extra, sets the title and fills the fields. save checks the inputs,
 * builds a Params and sends it. Whether insertAddress or updateAddress runs depends only on
 * whether that extra was present. The shared handler closes the screen only when the server sets
 * the flag, so a rejected save keeps the form open for correction.
 */
package com.cc.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.ConstantArouter;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.Params;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;

/**
 * <p>描述：新建/编辑收货地址</p>
 * With the Serializable extra "address" (a Data of the address list) it updates that address,
 * otherwise it inserts one. areaIdPath is "省_市_区", as the address list splits it.
 */
@Route(path = ConstantArouter.PATH_PERSONAL_PERSONALNEWADDRESSACTIVITY)
public class PersonalNewAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtProvince;
    private EditText mEtCity;
    private EditText mEtArea;
    private EditText mEtAddress;
    private TextView mTvSave;
    /**
     * The address being edited, or null for a new one. It is set in initData and read by save to
     * pick update over insert and to supply the id.
     */
    private Data address;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_new_address_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setOnLeftTextClickListener(this);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtProvince = findViewById(R.id.et_province);
        mEtCity = findViewById(R.id.et_city);
        mEtArea = findViewById(R.id.et_area);
        mEtAddress = findViewById(R.id.et_address);
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which selects new-address mode for both the title and save.
        address = (Data) getIntent().getSerializableExtra("address");
        mTitleBar.setTitleMainText(address == null ? "新建地址" : "编辑地址");
        if (address != null) {
            mEtName.setText(address.getUserName());
            mEtPhone.setText(address.getUserPhone());
            // The stored path is split back into its parts; for example, "A_B_C" fills province
            // "A", city "B" and area "C".
            String[] split = address.getAreaIdPath().split("_");
            EditText[] areas = {mEtProvince, mEtCity, mEtArea};
            // The loop stops at the shorter array. A two-part path fills only province and city
            // and leaves area empty. Parts beyond the third are ignored.
            for (int i = 0; i < split.length && i < areas.length; i++) {
                areas[i].setText(split[i]);
            }
            mEtAddress.setText(address.getUserAddress());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        } else if (v == mTvSave) {
            save();
        }
    }

    private void save() {
        // Each input is trimmed, so text made only of spaces counts as empty in the check below.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String province = mEtProvince.getText().toString().trim();
        String city = mEtCity.getText().toString().trim();
        String area = mEtArea.getText().toString().trim();
        String detail = mEtAddress.getText().toString().trim();
        // the list shows the three area parts, so none may be empty
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city) || TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            // Nothing is sent when any field is empty; the toast is the only feedback.
            ToastUtils.showShort("请填写完整的收货信息");
            return;
        }
        Params params = new Params();
        params.setUserName(name);
        params.setUserPhone(phone);
        // Rejoined in the same "_" form that initData splits; "A", "B" and "C" become "A_B_C".
        params.setAreaIdPath(province + "_" + city + "_" + area);
        params.setUserAddress(detail);
        // One handler serves both insert and update.
        DataBeanResponseHandler handler = new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The server's message is shown in every case. The screen closes only on success,
                // and the address list then reloads in its own onResume.
                ToastUtils.showShort(response.getMsg());
                if (response.isFlag()) {
                    finish();
                }
            }

            // A network failure is silent and leaves the form open with its input intact.
            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        };
        if (address == null) {
            CCApi.getInstance().insertAddress(mContext, params, handler);
        } else {
            // An update carries the existing address's id; an insert leaves the id unset.
            params.setId(address.getId());
            CCApi.getInstance().updateAddress(mContext, params, handler);
        }
    }
}
