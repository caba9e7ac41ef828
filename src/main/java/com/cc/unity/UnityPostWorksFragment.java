/*
 * Gives a signed-in user two buttons. The album button opens a single-select picker, and the
 * chosen file is uploaded through OssManager in onActivityResult. A successful upload stores the
 * URL in imgUrl and sends message 1001, whose handler calls submitWork with template id 0 and
 * clears imgUrl on success. The camera button only moves the progress bar.
 */
package com.cc.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.oss.OssManager;
import com.cc.common.view.MyProgressbar;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.just.agentweb.UrlLoaderImpl;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * The router path lets this fragment be created by path lookup instead of direct construction.
 */
@Route(path = "/unity/UnityPostWorksFragment")
public class UnityPostWorksFragment extends BaseFragment implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private ImageView ivCamera;
    private ImageView ivPhotoAlbum;
    public SVProgressHUD mSVProgressHUD;
    private MyProgressbar progressbar;
    private String imgUrl = null;
    /**
     * selectPhoto passes this code to the picker, so album picks arrive in the CAMERACODE branch
     * of onActivityResult, which is the branch that uploads.
     */
    private int CAMERACODE = 10086;

    /**
     * The PHOTOCODE branch of onActivityResult only logs the count of picked images and uploads
     * nothing.
     */
    private int PHOTOCODE = 10010;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.unity_post_works_fragment;
    }

    @Override
    protected void initData() {
        mTitleBar = (TitleBarView) view.findViewById(R.id.titleBar);
        mTitleBar.setHeight(1);
        mSVProgressHUD = new SVProgressHUD(mContext);

        ivCamera = (ImageView) view.findViewById(R.id.iv_camera);
        ivCamera.setOnClickListener(this);

        ivPhotoAlbum = (ImageView) view.findViewById(R.id.iv_photo_album);
        ivPhotoAlbum.setOnClickListener(this);

        progressbar = (MyProgressbar)view.findViewById(R.id.myProgressbar);
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a signed-in user; without one, the login screen opens and neither the
        // picker nor the progress bar is touched.
        if (v == ivCamera) {
            if(!UserDao.getInstance().hasUserInfo()){
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            selectCamera();
        } else if (v == ivPhotoAlbum) {
            //图册选择上传
            if(!UserDao.getInstance().hasUserInfo()){
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            selectPhoto();
        }
    }


    private void selectPhoto() {
            ImageSelector.builder()
                    .useCamera(false) // 设置是否使用拍照
                    .setSingle(true)  //设置是否单选
                    .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                    .canPreview(true) //是否可以预览图片，默认为true
                    .start(this, CAMERACODE); // 打开相册
    }

    /**
     * Steps the bar through 1 to 99 out of 100 in a single pass, leaving it at 99.
     */
    private void selectCamera() {
        for (int i = 0;i < 99;i++)
            progressbar.setProgress(i + 1, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(UrlLoaderImpl.TAG, "onActivityResult: " + requestCode + "----->" + resultCode);

        // Without RESULT_OK, data can be null and reading the extras would throw.
        if (resultCode == Activity.RESULT_OK) {


            // Only the CAMERACODE branch uploads, and it takes the first picked path, which is the
            // only one under the single-select picker.
            if (requestCode == PHOTOCODE) {
                // 图片选择结果回调
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                Log.d(UrlLoaderImpl.TAG, "yyyuuu: " + images.size());
            } else if (requestCode == CAMERACODE) {

                ArrayList<String> images = data.getStringArrayListExtra(
                        ImageSelector.SELECT_RESULT);
                Log.d(UrlLoaderImpl.TAG, "onActivityResult: " + images.size());

                OssManager.getInstance().upload(mContext, 0, images.get(0), new OssManager.OnUploadListener() {
                    @Override
                    public void onProgress(int position, long currentSize, long totalSize) {
                        // Both sizes are divided by 2048 before logging, so 4096 bytes prints as
                        // 2.
                        Log.d(UrlLoaderImpl.TAG, "yyyuuu--->" + position + "  ---->  " + currentSize/2048 + "  ---->  " +  totalSize/2048);
                            }

                    @Override
                    public void onSuccess(int position, String uploadPath, String imageUrl) {
                        Log.d(UrlLoaderImpl.TAG, "yyyuuu: 图片上传成功！" + imageUrl);
                        imgUrl = imageUrl;

                        // The handler reads imgUrl when it runs instead of receiving the URL in
                        // the message, so the field must be set before this send.
                        mHandler.sendEmptyMessage(1001);
                    }

                    // A failed upload only shows a toast: nothing is retried, and imgUrl keeps its
                    // previous value.
                    @Override
                    public void onFailure(int position) {
                        Logger.e("position = " + position);
                        ToastUtils.showShort("图片上传失败！");
                    }
                });

            }
        }
    }


    /**
     * On message 1001, submits imgUrl with template id 0. Success clears imgUrl; a false flag
     * keeps it and shows the server message; a transport failure dismisses the HUD and shows a
     * toast. Returning false lets Handler's default handleMessage run, which does nothing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1001){//图片上传成功
                        CCApi.getInstance().submitWork(mContext, imgUrl, 0, new DataBeanResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, DataBean response) {
                                Log.d(UrlLoaderImpl.TAG, "yyyuuu: 提交作业有结果了！");
                                if (response.isFlag()){
                                    ToastUtils.showShort("作业提交成功!");
                                    Log.d(UrlLoaderImpl.TAG, "yyyuuu: 提交作业成功了！");
                                    imgUrl = null;
                                }else{
                                    Log.d(UrlLoaderImpl.TAG, "yyyuuu: 提交作业失败了---->" + response.getMsg());
                                    ToastUtils.showShort("作业提交失败：" + response.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Exception e) {
                                dismissProgress();
                                ToastUtils.showShort("作业提交失败，请稍后再试");
                            }
                        });
                    }
                    return false;
                }
            }
    );

  

    /**
     * Each HUD helper skips its call when the HUD has not been created yet in initData.
     */
    protected void showProgress() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus("请稍后");
        }
    }

    protected void showProgress(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus(msg);
        }
    }

    protected void dismissProgress() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismiss();
        }
    }


}
