/*
 * Runs the agent application screen, which starts with a status query and ends with a full
 * application sent through the same CCApi.insertAgent call. On data init it sends agentType "0"
 * with empty fields and shows the returned remark in a confirm dialog and a toast. The user fills
 * text fields and picks a home region and an agent area from two region pickers. Each of three
 * image views opens the gallery. The picked image is shown in that view and uploaded, and the
 * returned URL is stored in the field that matches the view. currentSelectImg is shared by the
 * click handler, the picker result and the upload callback. Submit checks every value in a fixed
 * order and sends agentType "1".
 */
package com.cc.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.oss.OssManager;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.Params;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 我的代理
 */
@Route(path = "/personal/PersonalAgentActivity")
public class PersonalAgentActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private SuperTextView mBtnAdd;
    private EditText mEtName;
    private EditText mEtCardNo;
    private EditText mEtCity;
    private EditText mEtAddress;
    private EditText mEtArea;
    private EditText mEmail;
    private ImageView mIvFrontIdcard;
    private ImageView mIvReverseIdcard;
    private ImageView currentSelectImg;
    private ImageView mIvBusinessLicense;

    /**
     * Filled only by the home-address picker and read by submit as the province, city and zone
     * params; they stay empty until a selection is made, but submit's check on mEtCity's text
     * keeps them from being sent empty through the UI.
     */
    String provinceText = "";
    String cityText = "";
    String districtText = "";
    /**
     * All three picture fields hold upload URLs written by the upload success callback; submit
     * refuses to send while any is empty.
     */
    private String businessLicensePicture = "";// 营业执照
    private String identityNegativePicture = "";// 身份证反面
    private String identityPositivePicture = "";// 身份证正面
    /**
     * Built in a field initializer, so the handler binds to the activity's thread; upload
     * callbacks post here so dismissProgress runs on that thread instead of in the callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 is the upload-finished signal; any other code is ignored, and returning
                // false lets the Handler's own handleMessage run as well.
                case 1001:
                    // 上传完成，关闭进度框
                    dismissProgress();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.personal_agent;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("通知");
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
        mEmail = findViewById(R.id.et_email);

        mIvFrontIdcard = findViewById(R.id.iv_front_idcard);
        mIvFrontIdcard.setOnClickListener(this);
        mIvReverseIdcard = findViewById(R.id.iv_reverse_idcard);
        mIvReverseIdcard.setOnClickListener(this);
        mIvBusinessLicense = findViewById(R.id.iv_business_license);
        mIvBusinessLicense.setOnClickListener(this);
        mEtArea = findViewById(R.id.et_area);
        mEtArea.setOnClickListener(this);
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {
        // The only data load is the status query, whose reply is shown to the user in a dialog and
        // a toast.
        isAgentGo();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The image branches record which view the next picked
        // image belongs to before opening the gallery.
        if (v == mBackView) {
            finish();
        } else if (v == mEtCity) {
            showCityDISPicker();
        } else if (v == mEtArea) {
            showCityPicker();
        } else if (v == mBtnAdd) {
            submit();
        } else if (v == mIvFrontIdcard) {
            // Must be set before selectImage, because onActivityResult and the upload callback
            // read it later to choose where to display the image and which URL field to fill.
            currentSelectImg = mIvFrontIdcard;
            selectImage();
        } else if (v == mIvReverseIdcard) {
            currentSelectImg = mIvReverseIdcard;
            selectImage();
        } else if (v == mIvBusinessLicense) {
            currentSelectImg = mIvBusinessLicense;
            selectImage();
        }
    }

    /**
     * Opens a province-city-district picker for the home address. Its selection fills the three
     * fields sent by submit and shows the joined names in mEtCity.
     */
    private void showCityDISPicker() {
        JDCityPicker cityPicker = new JDCityPicker();

        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        cityPicker.init(mContext);
        cityPicker.setConfig(jdCityConfig);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                provinceText = province.getName();
                cityText = city.getName();
                districtText = district.getName();
                String address;
                // When the province and city names match, the city is left out, so province "X",
                // city "X" and district "Y" give "XY" rather than "XXY".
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

    /**
     * Opens a province-city picker for the agent area; the selection changes only mEtArea.
     */
    private void showCityPicker() {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY);
        cityPicker.init(mContext);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Local names: the agent area leaves the home address fields, which submit sends,
                // as the other picker set them.
                String provinceText = province.getName();
                String cityText = city.getName();
                String districtText = district.getName();
                String address;
                if (TextUtils.equals(provinceText, cityText)) {
                    address = provinceText + districtText;
                } else {
                    address = provinceText + cityText + districtText;
                }
                // Only the city name is shown, so submit sends a bare city name as agentAddress.
                mEtArea.setText(cityText);
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        cityPicker.showCityPicker();
    }

    private void selectImage() {
        // Single-image gallery pick; the chosen item comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageFormat(".png")
                .isGif(true)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the images and URL fields unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Single selection mode means the first entry is the chosen image.
            LocalMedia localMedia = selectList.get(0);
            // With no target view recorded, the image is neither displayed nor uploaded.
            if (currentSelectImg == null) {
                return;
            }
            GlideUtils.loadImg(currentSelectImg, localMedia.getPath());
            // 上传图片
            upload(localMedia.getPath());
        }
    }

    /**
     * Reads all text fields, then checks them in order: name, ID number, region, street, agent
     * area, email, both ID photos, license. The first empty value shows a toast and stops the
     * submit. The region params come from the picker fields, not from mEtCity's text.
     */
    private void submit() {
        String name = mEtName.getText().toString();
        String cardNo = mEtCardNo.getText().toString();
        String cityAdd = mEtCity.getText().toString();
        String addressStreet = mEtAddress.getText().toString();
        String agentAddress = mEtArea.getText().toString();
        String email = mEmail.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(cityAdd)) {
            ToastUtils.showShort("请选择省市");
            return;
        }
        if (TextUtils.isEmpty(addressStreet)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(agentAddress)) {
            ToastUtils.showShort("请输入申请代理区域");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱地址");
            return;
        }
        // The ID check passes only after both sides have finished uploading, since the URLs are
        // set in the upload success callback.
        if (TextUtils.isEmpty(identityPositivePicture) || TextUtils.isEmpty(identityNegativePicture)) {
            ToastUtils.showShort("请上传身份证照片");
            return;
        }
        if (TextUtils.isEmpty(businessLicensePicture)) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }
        Params params = new Params();
        // "1" marks a real application, while isAgentGo sends "0" with blank fields to the same
        // endpoint.
        params.setAgentType("1");
        params.setUserName(name);
        // The single name input is sent as both the user name and the real name.
        params.setRealName(name);
        params.setIdentityId(cardNo);
        params.setAddressProvince(provinceText);
        params.setAddressCity(cityText);
        params.setAddressZone(districtText);
        params.setAddressStreet(addressStreet);
        params.setAgentAddress(agentAddress);
        params.setEmail(email);
        params.setIdentityPositivePicture(identityPositivePicture);
        params.setIdentityNegativePicture(identityNegativePicture);
        params.setBusinessLicensePicture(businessLicensePicture);
        insertAgent(params);
    }

    /**
     * Sends a blank request with agentType "0" and no email. Its reply is a Data object whose
     * remark is the only part shown.
     */
    private void isAgentGo() {
        Params params = new Params();
        params.setAgentType("0");
        params.setUserName("");
        params.setRealName("");
        params.setIdentityId("");//身份证号码（法人身份证号码）
        params.setAddressProvince("");
        params.setAddressCity("");
        params.setAddressZone("");
        params.setAddressStreet("");//详细地址
        params.setAgentAddress("");
        params.setIdentityPositivePicture("");
        params.setIdentityNegativePicture("");
        params.setBusinessLicensePicture("");
        CCApi.getInstance().insertAgent(mContext, params, new DataBeanResponseHandler<Data>() {
            @Override
            public void onSuccess(int statusCode, DataBean<Data> response) {
                Log.d("agent", "" + response.toString());
                Data data = response.getData();
                new XPopup.Builder(PersonalAgentActivity.this)
                        .hasStatusBarShadow(true)
                        .asConfirm("提示", data.getRemark(),
                                new OnConfirmListener() {
                                    // Confirming only closes the dialog; the screen stays open.
                                    @Override
                                    public void onConfirm() {
                                    }
                                })
                        .show();
                // The same remark appears twice, once in the dialog and once as a toast.
                ToastUtils.showShort(data.getRemark());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // A network failure is only logged, so the user sees no dialog.
                Log.d("agent", "shibai?");
            }
        });
    }

    private void insertAgent(Params params) {
        // Unlike the status query, this reply carries a String payload and is judged by isFlag.
        CCApi.getInstance().insertAgent(mContext, params, new DataBeanResponseHandler<String>() {
            @Override
            public void onSuccess(int statusCode, DataBean<String> response) {
                Log.d("agent", "" + response.toString());
                // On success the screen closes. Otherwise the server's message is shown and the
                // entered values stay for another try.
                if (response.isFlag()) {
                    ToastUtils.showShort("申请成功");
                    finish();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                Log.d("agent", "shibai?");
            }
        });
    }

    /**
     * Uploads one local file through OssManager at position 0. The URL goes to the field chosen by
     * currentSelectImg's value when the callback runs, not its value when the upload started.
     */
    private void upload(String path) {
        // The progress dialog is closed only when message 1001 arrives; both callbacks send it.
        showProgress("上传中...");
        OssManager.getInstance().upload(mContext, 0, path, new OssManager.OnUploadListener() {
            @Override
            public void onProgress(int position, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(int position, String uploadPath, String imageUrl) {
                Logger.d("position = " + position + " imageUrl = " + imageUrl + "\nuploadPath = " + uploadPath);
                mHandler.sendEmptyMessage(1001);
                // Views are compared by identity. A null or other view matches no branch, so no
                // URL is stored.
                if (currentSelectImg == mIvFrontIdcard) {
                    identityPositivePicture = imageUrl;
                } else if (currentSelectImg == mIvReverseIdcard) {
                    identityNegativePicture = imageUrl;
                } else if (currentSelectImg == mIvBusinessLicense) {
                    businessLicensePicture = imageUrl;
                }
            }

            @Override
            public void onFailure(int position) {
                Logger.e("position = " + position);
                // On failure the slot's URL keeps its earlier value, which is empty if nothing
                // uploaded before, and submit then blocks.
                mHandler.sendEmptyMessage(1001);
                ToastUtils.showShort("图片上传失败！");
            }
        });
    }
}
