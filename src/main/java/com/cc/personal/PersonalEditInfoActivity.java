/*
 * Lets the user edit their profile and save it to the server. initData fills the name, photo,
 * phone and invite code from the local user record, then asks the server for the signature.
 * Tapping the picture opens a gallery with cropping; the chosen image is uploaded, and its
 * returned URL replaces picUrl and is shown through mHandler. Submitting checks the name and
 * phone, then sends name, picUrl, signature and phone; a positive flag writes the name and photo
 * back to the local record and closes the screen. picUrl is the state shared by the load, upload,
 * display and submit steps.
 */
package com.cc.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.oss.OssManager;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 修改资料
 */
@Route(path = "/personal/PersonalEditInfoActivity")
public class PersonalEditInfoActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;

    private TextView mBackView;
    private NiceImageView mPic;
    private EditText mNickName;
    private EditText mNickSignature;
    private EditText mPhoneNum;
    private SuperTextView mBtnSubmit;
    private EditText mInviteCode;

    /**
     * Photo URL sent on submit: the stored photo after initData, replaced only when an upload
     * succeeds, so a failed or skipped upload resubmits the old URL.
     */
    private String picUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.personal_edit_info_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("修改资料");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // left text view of the title bar acts as the back button
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mPic = (NiceImageView) findViewById(R.id.pic);
        mPic.setOnClickListener(this);
        mNickName = (EditText) findViewById(R.id.nick_name);
        mNickSignature = (EditText) findViewById(R.id.nick_signature);
        mPhoneNum = (EditText) findViewById(R.id.phone_num);

        mBtnSubmit = (SuperTextView) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mInviteCode = (EditText) findViewById(R.id.et_invite_code);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        UserTable userInfoBean = UserDao.getInstance().getUerInfo();
        mNickName.setText(userInfoBean.getUserName());
        picUrl = userInfoBean.getUserPhoto();
        GlideUtils.loadImg(mPic, picUrl);
        mPhoneNum.setText(userInfoBean.getUserPhone());
        // Phone and invite code are display-only here, yet the phone is still validated on submit
        // because it is sent back to the server.
        mPhoneNum.setFocusable(false);

        mInviteCode.setText(userInfoBean.getInviteCode());
        mInviteCode.setFocusable(false);

        //获取签名
        getUserInfoIndex();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else if (v == mBtnSubmit) {
            //确定
            updateUserInfo();
        } else if (v == mPic) {
            select();
        }
    }

    /**
     * The checks run in order: empty name, then empty phone, then phone format. The first failure
     * shows a toast and returns before any request, so "123" passes the empty check but stops at
     * isMobileExact.
     */
    private void updateUserInfo() {
        final String mTextNickName = mNickName.getText().toString();
        if (TextUtils.isEmpty(mTextNickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }

        String phoneNum = mPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        // The signature is sent as typed and may be empty.
        final String sign = mNickSignature.getText().toString();
        CCApi.getInstance().updateUserInfo(mContext, mTextNickName, picUrl, sign, phoneNum, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    // Only name and photo are written locally; the signature and phone in the
                    // local record are left unchanged.
                    UserDao.getInstance().update(mTextNickName, picUrl);
                    ToastUtils.showShort("修改成功！");
                    finish();
                } else {
                    // On a false flag the server message is shown and the screen stays open with
                    // the input kept, so the user can resubmit.
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    private void select() {
        // Single-selection PNG pick with a circular dimmed crop layer; the result comes back to
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageFormat(".png")
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .hideBottomControls(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any other request code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single-selection mode, so the first entry is the picked image; its reported
                    // path is what gets uploaded.
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.getPath();
                    upload(path);
                    break;
            }
        }
    }

    private void upload(String path) {
        // Progress is not shown and a failure is only logged, leaving picUrl at its previous
        // value.
        OssManager.getInstance().upload(mContext, 0, path, new OssManager.OnUploadListener() {
            @Override
            public void onProgress(int position, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(int position, final String uploadPath, final String imageUrl) {
                Logger.d("position = " + position + " imageUrl = " + imageUrl + "\n" + "uploadPath = " + uploadPath);
                // picUrl is set before the message is sent, so the handler reloads the new URL;
                // the reload goes through mHandler instead of running inside the upload callback.
                picUrl = imageUrl;
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFailure(int position) {
                Logger.e("position = " + position);
            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity.
     * Message 1001 reloads the photo from picUrl; returning false lets Handler.handleMessage run
     * too, which does nothing by default.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    GlideUtils.loadImg(mPic, picUrl);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 获取签名
     */
    private void getUserInfoIndex() {
        CCApi.getInstance().getUserInfoIndex(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The response payload is cast to Data, and only its signature is put on screen.
                Data bean = (Data) response.getData();
                bean.getUserScore();
                mNickSignature.setText(bean.getSignature());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

}
