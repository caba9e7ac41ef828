/*
 * Shows the installed version and, on a button tap, asks the server whether a newer build exists.
 * If it does, the updater library downloads it. initView binds the views and the button, and
 * initData fills in the version label. checkAppVer sends the hard-coded current version and reads
 * the reply. Only a reply whose version code is higher than the local one reaches startUpdate.
 * startUpdate configures the singleton DownloadManager with the server's APK details and starts
 * the download, passing this activity as the button and download listener.
 */
package com.cc.personal;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

/**
 * Implements the updater's button and download listener interfaces so that startUpdate can
 * register this activity on the configuration.
 */
@Route(path = "/personal/PersonAboutHCActivity")
public class PersonAboutHCActivity extends BaseActivity implements OnDownloadListener, OnButtonClickListener{

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private TextView mTvVersion;
    private SuperTextView mBtnUpdate;
    private DownloadManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_about_hc;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("检查更新");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvVersion = findViewById(R.id.tv_version);

        mBtnUpdate = findViewById(R.id.btn_update);
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAppVer();
            }
        });
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(false)
                .navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {
        // The shown version is typed in by hand and must be kept in step with the code 200080 and
        // name "2.0.8" sent in checkAppVer. This relies on initView having already assigned
        // mTvVersion.
        mTvVersion.setText("v2.0.8");
    }

    private void checkAppVer() {
        // Sends the local version code and name. The result arrives in the handler below, and
        // failures are not reported to the user.
        CCApi.getInstance().checkAppVer(mContext, 200080, "2.0.8",

                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {
                        // A null payload is taken to mean no newer build exists, so the user gets
                        // the up-to-date toast.
                        Data data = (Data) response.getData();
                        if (data == null){
                            ToastUtils.showShort("已经是最新版本！");
                        }else{
                            // Only a strictly higher code starts the update. For example, a server
                            // code of 200081 downloads, while 200080 or lower does nothing and
                            // shows no message.
                            if (data.getVersionCode() > 200080) {
                                Log.d("jijiji", "onSuccess: 我走了吗？");
                                startUpdate(data);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Exception exception) {
                    }
                });
    }

    private void startUpdate(Data data) {
        // Forced upgrade is off, so the user can dismiss the dialog. Progress shows in the
        // notification bar, and the install page opens automatically once the download completes.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的颜色
                .setDialogButtonColor(Color.parseColor("#e71f18"))
                //设置进度条的颜色
                .setDialogProgressBarColor(Color.parseColor("#e71f18"))
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                .setForcedUpgrade(false)
                .setButtonClickListener(this)
                .setOnDownloadListener(this);
        // The manager is a library-wide singleton obtained for this activity and kept in a field;
        // the chain below reconfigures it on every update.
        manager = DownloadManager.getInstance(this);
        // The server's Data supplies the URL, version code and name, size (turned into a string by
        // concatenation) and update log shown in the dialog. The file is saved as Hc_app.apk, and
        // download() starts the whole flow.
        manager.setApkName("Hc_app.apk")
                .setApkUrl(data.getApkUrl())
                .setSmallIcon(R.mipmap.ic_app)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(data.getVersionCode())
                .setApkVersionName(data.getVersionName())
                .setApkSize(""+data.getSize())
                .setAuthorities(getPackageName())
                .setApkDescription(data.getUpdateLog())
                .download();
    }

    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
}
