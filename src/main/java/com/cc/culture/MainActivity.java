/*
 * Hosts the app's main screen: a non-swiping pager of five fragments from ArouterFragmentUtils,
 * switched by a bottom bar of five clickable tabs whose label colors and icons are redrawn when a
 * page is selected. initView binds the views; initData then builds the fragment list, wires the
 * adapter and page listener, highlights the home label, starts the version check and signs the
 * stored phone number into Umeng analytics. Tab switches also arrive as EventBus messages, which
 * can forward follow-up events or clear the stored user. Each onResume refreshes storage
 * credentials into OSSConfig and, when a user is stored, starts MyService. A server version code
 * higher than the build's hands the response to DownloadManager as a forced or optional update,
 * depending on its remark.
 */
package com.cc.culture;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.base.BaseApplication;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.oss.OSSConfig;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.view.NoScrollViewPager;
import com.cc.data.bean.AccessCredentialBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers the activity under this path, so it can be opened by path rather than by class
 * reference.
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener, OnDownloadListener, OnButtonClickListener {

    /**
     * setNoScroll(true) is applied in initView, so page changes here come from the setCurrentItem
     * calls in onClick and onEventBus.
     */
    private NoScrollViewPager mViewPager;
    private LinearLayout mNavigationBar;

    private LinearLayout mNavigationHomeMain;
    private LinearLayout mNavigationCollegeMain;
    private LinearLayout mNavigationShopMain;
    private LinearLayout mNavigationUnityMain;
    private LinearLayout mNavigationPersonMain;

    private ImageView ivMainHome, ivMainCollege, ivMainShopping, ivMainChat, ivMainPersonal;

    /**
     * Page order is fixed by initData as home 0, college 1, shop 2, unity 3, person 4. The
     * hard-coded indexes in onClick and onEventBus depend on that order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TextView mNavigationHomeText;
    private TextView mNavigationCollegeText;
    private TextView mNavigationShopText;
    private TextView mNavigationUnityText;
    private TextView mNavigationPersonText;

    /**
     * These fragments are created when the activity object is constructed, before initView runs.
     * onPageSelected compares pages to these fields by reference, so the list must hold these same
     * instances.
     */
    private Fragment mFragmentHome = ArouterFragmentUtils.getHomeFragment();
    private Fragment mFragmentCollege = ArouterFragmentUtils.getCollegeFragment();
    private Fragment mFragmentShop = ArouterFragmentUtils.getShopFragment();
    private Fragment mFragmentReplaceShop = ArouterFragmentUtils.getShopReplaceFragment();
    private Fragment mFragmentUnity = ArouterFragmentUtils.getUnityFragment();
    private Fragment mFragmentPerson = ArouterFragmentUtils.getPersonFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Sets dark status-bar text and a white navigation bar with dark icons.
        // keyboardEnable(false) turns off the library's own keyboard adjustment.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setNoScroll(true);

        mNavigationHomeText = (TextView) findViewById(R.id.navigation_home_text);
        mNavigationCollegeText = (TextView) findViewById(R.id.navigation_college_text);
        mNavigationShopText = (TextView) findViewById(R.id.navigation_shop_text);
        mNavigationUnityText = (TextView) findViewById(R.id.navigation_unity_text);
        mNavigationPersonText = (TextView) findViewById(R.id.navigation_person_text);

        mNavigationBar = (LinearLayout) findViewById(R.id.navigation_bar);
        mNavigationHomeMain = (LinearLayout) findViewById(R.id.navigation_home_main);
        // The activity is the single click listener for all five tab containers. onClick maps each
        // container id to a pager index.
        mNavigationHomeMain.setOnClickListener(this);
        mNavigationCollegeMain = (LinearLayout) findViewById(R.id.navigation_college_main);
        mNavigationCollegeMain.setOnClickListener(this);
        mNavigationShopMain = (LinearLayout) findViewById(R.id.navigation_shop_main);
        mNavigationShopMain.setOnClickListener(this);
        mNavigationUnityMain = (LinearLayout) findViewById(R.id.navigation_unity_main);
        mNavigationUnityMain.setOnClickListener(this);
        mNavigationPersonMain = (LinearLayout) findViewById(R.id.navigation_person_main);
        mNavigationPersonMain.setOnClickListener(this);

        // Icons are swapped only in onPageSelected, while setCurrentNavigationTab changes text
        // color alone.
        ivMainHome = findViewById(R.id.iv_navigation_home);
        ivMainCollege = findViewById(R.id.iv_navigation_college);
        ivMainShopping = findViewById(R.id.iv_navigation_shopping);
        ivMainChat = findViewById(R.id.iv_navigation_chat);
        ivMainPersonal = findViewById(R.id.iv_navigation_personal);

    }

    @Override
    protected void initData() {
        // Insertion order defines the page indexes, so reordering these calls requires matching
        // changes in onClick and onEventBus.
        fragments.add(mFragmentHome);
        fragments.add(mFragmentCollege);
        fragments.add(mFragmentShop);
        fragments.add(mFragmentUnity);
        fragments.add(mFragmentPerson);

        // The limit equals the page count, 5, so every page created stays alive on either side of
        // the current one instead of being torn down.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The adapter serves fragments straight from the list by position, and its count follows
        // the list size.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        });


        // setOnPageChangeListener replaces any earlier listener. Only onPageSelected does any
        // work.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The branch is chosen by identity against the fragment fields, not by index. It
                // greys the other four labels with main_bar_text_bg, sets their unchecked icons,
                // then colors the chosen label title_bar_red_bg and sets its checked icon. For
                // example, position 2 yields mFragmentShop, which highlights the shop text and the
                // shopping icon.
                Fragment item = fragments.get(position);
                if (item == mFragmentHome) {
                    mNavigationCollegeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationShopText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationUnityText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationPersonText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));

                    ivMainCollege.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_colloge_uncheck));
                    ivMainShopping.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_shopping_uncheck));
                    ivMainChat.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_chat_uncheck));
                    ivMainPersonal.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_personal_uncheck));


                    mNavigationHomeText.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
                    ivMainHome.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_home_check));

                } else if (item == mFragmentCollege) {
                    mNavigationHomeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationShopText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationUnityText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationPersonText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));

                    ivMainHome.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_home_uncheck));
                    ivMainShopping.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_shopping_uncheck));
                    ivMainChat.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_chat_uncheck));
                    ivMainPersonal.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_personal_uncheck));

                    mNavigationCollegeText.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
                    ivMainCollege.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_colloge_check));

                } else if (item == mFragmentShop) {
                    mNavigationHomeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationCollegeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationUnityText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationPersonText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));

                    ivMainHome.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_home_uncheck));
                    ivMainCollege.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_colloge_uncheck));
                    ivMainChat.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_chat_uncheck));
                    ivMainPersonal.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_personal_uncheck));

                    mNavigationShopText.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
                    ivMainShopping.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_shopping_check));
                } else if (item == mFragmentUnity) {
                    mNavigationHomeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationCollegeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationShopText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                    mNavigationPersonText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));

                    ivMainHome.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_home_uncheck));
                    ivMainCollege.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_colloge_uncheck));
                    ivMainShopping.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_shopping_uncheck));
                    ivMainPersonal.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_personal_uncheck));

                    mNavigationUnityText.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
                    ivMainChat.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_chat_check));
                } else {
                    // A page that matches none of the five fields leaves the bar unchanged.
                    if (item == mFragmentPerson) {
                        mNavigationHomeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                        mNavigationCollegeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                        mNavigationShopText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
                        mNavigationUnityText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));

                        ivMainHome.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_home_uncheck));
                        ivMainCollege.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_colloge_uncheck));
                        ivMainShopping.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_shopping_uncheck));
                        ivMainChat.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_chat_uncheck));

                        mNavigationPersonText.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
                        ivMainPersonal.setImageDrawable(getResources().getDrawable(R.mipmap.navigation_bar_personal_check));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Log.d("ywqq66", "initData: " + BaseApplication.getWIDTH());
        // Highlights the home label at startup. No icon is changed here.
        setCurrentNavigationTab(mNavigationHomeText);
        // The call is asynchronous, and a newer server version leads to startUpdate from its
        // callback.
        checkAppVer();

        // Umeng is tied to the stored phone number only when that number is non-empty.
        UserTable userTable = UserDao.getInstance().getUerInfo();
        if(!TextUtils.isEmpty(userTable.getUserPhone()))
            MobclickAgent.onProfileSignIn(userTable.getUserPhone());
    }

    /**
     * Resets all five labels to main_bar_text_bg before coloring the given one, so exactly one
     * label ends up highlighted whatever the earlier state.
     */
    private void setCurrentNavigationTab(TextView textView) {
        mNavigationHomeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
        mNavigationCollegeText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
        mNavigationShopText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
        mNavigationUnityText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
        mNavigationPersonText.setTextColor(getResources().getColor(R.color.main_bar_text_bg));
        textView.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
    }

    /**
     * Turns off BaseActivity's swipe-back gesture for this screen.
     */
    @Override
    protected boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Maps tab container ids to pager indexes: home 0, college 1, shop 2, unity 3, person 4.
        // Repainting the bar is left to the page listener.
        switch (view.getId()) {
            case R.id.navigation_college_main:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.navigation_home_main:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.navigation_person_main:
                mViewPager.setCurrentItem(4);

                break;
            case R.id.navigation_shop_main:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.navigation_unity_main:
                mViewPager.setCurrentItem(3);
                break;

        }
    }

    /**
     * Returning true asks BaseActivity for EventBus delivery, and onEventBus relies on it.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast. A value of 0 means there has been
     * none yet.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        System.out.println(System.currentTimeMillis());
        // A second press within 2000 ms finishes the activity. Otherwise the toast is shown and
        // the window restarts. Presses at t and t+1500 exit; presses at t and t+2500 only restart
        // the window.
        if (System.currentTimeMillis() - exitTime < 2000) {
            finish();
        } else {
            ToastUtils.showLong("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onEventBus(EventMessage event) {
        // Codes are matched as plain strings, and unmatched codes fall through with no effect.
        switch (event.getCode()) {
            case "EVENT_CODE_APP_TAB_COLLEGE":
                mViewPager.setCurrentItem(1);
                // After switching to the college page, this re-sends the cloud code as its own
                // event only when the event data equals that code.
                if ("EVENT_CODE_APP_TAB_COLLEGE_CLOUD".equals(event.getData()))
                    EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_COLLEGE_CLOUD"));
                break;

            case "EVENT_CODE_APP_TAB_UNITY":
                mViewPager.setCurrentItem(3);
                // Switching to page 3 is always followed by the unity news event.
                EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_UNITY_NEWS"));
                break;

            case "EVENT_CODE_APP_TAB_HOME":
                mViewPager.setCurrentItem(0);
                break;

            case "EVENT_CODE_APP_TAB_COLLEGE_OPEN":
                mViewPager.setCurrentItem(1);
                break;
            case "EVENT_CODE_APP_MAIN_PUSH":
                // String.valueOf turns null data into "null", which matches no case instead of
                // throwing. The values "true" and "false" are accepted and ignored.
                switch (String.valueOf(event.getData())) {
                    case "true":
                        break;
                    case "false":
                        break;
                    case "1":
                        ToastUtils.showShort("有新公告!");
                        break;
                    case "2":
                        ToastUtils.showShort("你有一条新的评论!");
                        break;
                    case "3":
                        ToastUtils.showShort("有人给你点赞!");
                        break;
                    case "4":
                        ToastUtils.showShort("账号在其他客户端登录!");
                        // Code 4 clears the stored user and stops the service that onResume
                        // started with the same Intent.
                        UserDao.getInstance().deleteUserInfo();
                        stopService(intent);
                        break;

                }
                break;
            case "EVENT_CODE_TOKEN_INVALID":
                // An invalid token only deletes the stored user. The page is left as it is.
                UserDao.getInstance().deleteUserInfo();
                break;
        }
    }

    /**
     * Created on the first resume that finds a stored user, then reused for both startService and
     * stopService.
     */
    private Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        // Credentials are requested on every resume. credential() returns early when no user is
        // stored.
        credential();
        if (UserDao.getInstance().hasUserInfo()) {
            if (intent == null)
                intent = new Intent(MainActivity.this, MyService.class);
            // Calling startService again on a running service delivers a new start request instead
            // of creating a second instance.
            startService(intent);
        }


    }

    private void credential() {
        if (!UserDao.getInstance().hasUserInfo()) return;
        // Passes "images" to CCApi.credential. The response fills OSSConfig, and a failure leaves
        // the previous values in place because onFailure is empty.
        CCApi.getInstance().credential(mContext, "images", new DataBeanResponseHandler<Data>() {
            @Override
            public void onSuccess(int statusCode, DataBean<Data> response) {
                Data data = response.getData();
                AccessCredentialBean accessCredential = data.getAccessCredential();
                // These are static OSSConfig fields shared across the app, so later reads see
                // whatever the latest successful response wrote.
                OSSConfig.BUCKET_NAME = data.getBucketName();
                OSSConfig.OSS_ENDPOINT = data.getEndPoint();
                OSSConfig.OSS_BUCKET_DOMAIN = data.getBucketDomain();
                OSSConfig.OSS_ACCESS_KEY_ID = accessCredential.getAccessKeyId();
                OSSConfig.OSS_ACCESS_KEY_SECRET = accessCredential.getAccessKeySecret();
                OSSConfig.OSS_SECURITY_TOKEN = accessCredential.getSecurityToken();
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        });
    }

    private DownloadManager manager;

    private void checkAppVer() {
        // The installed build's version code is the baseline for the server comparison below.
        int appVCode = BuildConfig.VERSION_CODE;
        String appVName = BuildConfig.VERSION_NAME;

        CCApi.getInstance().checkAppVer(mContext, appVCode, appVName, new DataBeanResponseHandler<Data>() {
            @Override
            public void onSuccess(int statusCode, DataBean<Data> response) {
                Data data = response.getData();
                if (data == null) return;
                // An update is offered only when the server code is strictly greater. With 12
                // installed, a server value of 12 returns and 13 continues.
                if (data.getVersionCode() <= appVCode) return;

                startUpdate(data);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
            }
        });

    }

    private void startUpdate(Data data) {
        Log.d("df", "startUpdate: " + data.getRemark());

        UpdateConfiguration configuration;
        // A remark of "1" makes the update forced and also colors the progress bar. Any other
        // remark gives an optional update. getRemark() must be non-null because equals is called
        // on it.
        if (data.getRemark().equals("1")) {
            configuration = new UpdateConfiguration()
                    //输出错误日志
                    .setEnableLog(true)
                    //下载完成自动跳动安装页面
                    .setJumpInstallPage(true)
                    //设置按钮的颜色
                    .setDialogButtonColor(Color.parseColor("#e71f18"))
                    .setDialogProgressBarColor(Color.parseColor("#e71f18"))
                    //设置按钮的文字颜色
                    .setDialogButtonTextColor(Color.WHITE)
                    //设置是否显示通知栏进度
                    .setShowNotification(true)
                    //设置是否提示后台下载toast
                    .setShowBgdToast(false)
                    //设置是否强制更新
                    .setForcedUpgrade(true)
                    //设置对话框按钮的点击监听
                    .setButtonClickListener(this)
                    //设置下载过程的监听
                    .setOnDownloadListener(this);
        } else {
            configuration = new UpdateConfiguration()
                    //输出错误日志
                    .setEnableLog(true)
                    //下载完成自动跳动安装页面
                    .setJumpInstallPage(true)
                    //设置按钮的颜色
                    .setDialogButtonColor(Color.parseColor("#e71f18"))
                    //设置按钮的文字颜色
                    .setDialogButtonTextColor(Color.WHITE)
                    //设置是否显示通知栏进度
                    .setShowNotification(true)
                    //设置是否提示后台下载toast
                    .setShowBgdToast(false)
                    //设置是否强制更新
                    .setForcedUpgrade(false)
                    //设置对话框按钮的点击监听
                    .setButtonClickListener(this)
                    //设置下载过程的监听
                    .setOnDownloadListener(this);
        }

        // getInstance returns the library's shared manager. It is kept in a field so the
        // configured instance stays referenced.
        manager = DownloadManager.getInstance(this);
        // The APK is saved as Hc_app.apk, with its size converted to a string by concatenation.
        // The authority is set to the package name, and download() starts the library's update
        // flow with this configuration.
        manager.setApkName("Hc_app.apk")
                .setApkUrl(data.getApkUrl())
                .setSmallIcon(R.mipmap.ic_app)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(data.getVersionCode())
                .setApkVersionName(data.getVersionName())
                .setApkSize(data.getSize() + "")
                .setAuthorities(getPackageName())
                .setApkDescription(data.getUpdateLog())
                .download();
    }

    //*****************onButtonClick Start***********************************************************//
    @Override
    public void onButtonClick(int id) {

    }
    //*****************onButtonClick End*************************************************************//


    //*****************OnDownloadListener Start******************************************************//
    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
        // Converts progress into a percentage: max 200 and progress 50 give 25.
        int curr = (int) (progress / (double) max * 100.0);
    }

    @Override
    public void done(File apk) {
        //下载完成自动跳动安装页面，这里可以不用处理
    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }
    //*****************OnDownloadListener End*******************************************************//
}
