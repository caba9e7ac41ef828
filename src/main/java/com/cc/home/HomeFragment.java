/*
 * Drives an Android home screen: a colour-tinted banner, shortcut buttons, two switchable
 * horizontal course lists, a news list and a notice badge. initData looks up and wires the views
 * through initView, binds the badge and may show a first-launch video popup. Visibility, resume
 * and pull-to-refresh each run getIndexInfo and getCourseInfoDetails, whose callbacks fill the
 * lists, recolour the header through setBannerBg and stop the refresh spinner.
 * getCourseInfoDetails stores a bought-or-not flag as the tag of mBtnCalligraphyClass, which
 * onClick later reads to choose where that button leads. An event bus push message re-fetches the
 * badge count.
 */
package com.cc.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.SpacesItemDecoration;
import com.cc.common.view.BannerViewHolder;
import com.cc.common.view.StickyNestedScrollView;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.BannerInfoListBean;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.data.bean.CourseInfoListBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.NewsListBean;
import com.cc.data.bean.PushCountBean;
import com.cc.data.db.UserDao;
import com.cc.home.adapter.HomeClassShowAdapter;
import com.cc.home.adapter.HomeNewsInfoAdapter;
import com.cc.home.adapter.HomeOpenClassAdapter;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * @Package: com.cc.home
 * @ClassName: HomeFragment
 * @Description: 首页
 */
@Route(path = "/home/HomeFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvStudy;
    private TextView tvKaizihui;
    private ImageView ivStudy;
    private StickyNestedScrollView mScrollView;
    private LinearLayout mBtnCalligraphyClass;
    private LinearLayout mBtnNewGuide;
    private LinearLayout mBtnMyStudy;
    private LinearLayout mBtnWorks;
    private LinearLayout mBtnSignIn;
    private RecyclerView mRecyclerViewOpenClass;
    private LinearLayout mMoreOpenClass;
    private LinearLayout mMoreHotGoods;
    private LinearLayout mMoreNewsInfo;
    private BannerViewPager<String, BannerViewHolder> mBannerView;
    private HomeClassShowAdapter mAdapterOpenClass;
    private RecyclerView mRecyclerViewHotGoods;
    private HomeOpenClassAdapter mAdapterCollegeView;
    private RecyclerView mRecyclerViewCollegeView;
    private RecyclerView mRecyclerViewNewsInfo;
    private HomeNewsInfoAdapter mAdapterNewsInfo;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mTitleBar;
    private LinearLayout linaerTitle;
    private LinearLayout linaerBannerAndNotice;
    /**
     * Assigned only when getCourseInfoDetails reports a bought course; onClick passes it on only
     * on the path where that same response set the button tag to true.
     */
    private List<CatalogInfosBean> mCatalogInfoBeanList;
    /**
     * Created in initData and bound to linearNotice; push-count responses set its number, and
     * tapping the notice icon resets it to 0.
     */
    private QBadgeView qBadgeView;
    private LinearLayout linearNotice;
    private ImageView mIvNotice;
    private View vLeft;
    private View vRight;
    /**
     * tvOpenClass and tvCollegeView work as a two-tab switch; onClick flips their selection
     * together and shows exactly one of the two horizontal lists.
     */
    private LadderTextView tvOpenClass;
    private LadderTextView tvCollegeView;
    private LinearLayout mSearchView;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_home;
    }

    /**
     * One of three reload triggers, with onResume and pull-to-refresh; each runs the same pair of
     * requests.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        getIndexInfo();
        getCourseInfoDetails();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {

        // Must run first: the badge below binds to linearNotice, which initView looks up.
        initView();
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.bindTarget(linearNotice);
        qBadgeView.setBadgeTextSize(8, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setGravityOffset(1, 1, true);
        // XPopup.setShadowBgColor is a static setter, so the dim colour applies to every popup
        // shown after this call, not just the one below.
        XPopup.setShadowBgColor(Color.parseColor("#cc000000"));
        // A missing key reads as true, so a fresh install counts as first launch; this code only
        // reads the flag and never writes it.
        boolean isFirst = SPUtils.getInstance().getBoolean("ISFIRST_APP", true);
        if (isFirst) {
            new XPopup.Builder(getActivity())
                    .hasStatusBarShadow(true)
                    .maxWidth(WindowManager.LayoutParams.MATCH_PARENT)
                    .asCustom(new HomeVideoPopView(mContext))
                    .show();
        }

    }

    @Override
    public void initImmersionBar() {
        // titleBar(mTitleBar) lets ImmersionBar pad the title bar below the status bar; the
        // navigation bar is made white with dark icons.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .titleBar(mTitleBar)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Resolves each view from the inflated layout and registers this fragment as click listener
     * for the search box, notice icon, shortcut buttons, more links and the two tab labels, then
     * sets up the lists, the refresh layout and the scroll listener.
     */
    public void initView() {

        mTitleBar = view.findViewById(R.id.action_bar);
        mScrollView = view.findViewById(R.id.scorll_home);
        tvStudy = view.findViewById(R.id.tv_home_banner_study);
        ivStudy = view.findViewById(R.id.iv_home_banner_study);
        tvKaizihui = view.findViewById(R.id.tv_kaizihui);
        tvKaizihui.setTypeface(typeface);
        linearNotice = view.findViewById(R.id.linear_notice);
        mIvNotice = view.findViewById(R.id.iv_notice);
        mIvNotice.setOnClickListener(this);
        linaerTitle = view.findViewById(R.id.liner_fragment_home_title);
        linaerBannerAndNotice = view.findViewById(R.id.linear_fragment_home_bannerandnotice);
        mSearchView = view.findViewById(R.id.search_view);
        mSearchView.setOnClickListener(this);
        mBannerView = view.findViewById(R.id.banner_view);
        mBtnCalligraphyClass = view.findViewById(R.id.btn_calligraphy_class);
        mBtnCalligraphyClass.setOnClickListener(this);
        mBtnNewGuide = view.findViewById(R.id.btn_new_guide);
        mBtnNewGuide.setOnClickListener(this);
        mBtnMyStudy = view.findViewById(R.id.btn_my_study);
        mBtnMyStudy.setOnClickListener(this);
        mBtnWorks = view.findViewById(R.id.btn_works);
        mBtnWorks.setOnClickListener(this);
        mBtnSignIn = view.findViewById(R.id.btn_sign_in);
        mBtnSignIn.setOnClickListener(this);
        initOpenClassView();
        initHotGoodsView();
        initNewsInfoView();
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; there is no paging on this screen.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        // Grey is the header colour until setBannerBg replaces it with the first banner's colour.
        mRefreshLayout.setPrimaryColors(Color.parseColor("#d5d5d5"));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Both requests call finishRefresh in their own callbacks, so whichever answers
                // first ends the spinner.
                getIndexInfo();
                getCourseInfoDetails();
            }
        });
        vLeft = view.findViewById(R.id.view_fragment_home_left);
        vRight = view.findViewById(R.id.view_fragment_home_right);

        tvOpenClass = view.findViewById(R.id.ltv_home_open_class);
        tvOpenClass.setOnClickListener(this);
        tvCollegeView = view.findViewById(R.id.ltv_home_college_view);
        tvCollegeView.setOnClickListener(this);
        initTitleBarView();
    }

    private void initTitleBarView() {
        // Threshold in pixels: while scrollY is at most 500 the title bar's minimum height follows
        // it, e.g. scrollY 120 gives a minimum height of 120; past 500 no call is made, so it
        // keeps the last value it received.
        int bannerHeight = 500;
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= bannerHeight) {
                    float ratio = (float) scrollY / bannerHeight;
                    mTitleBar.setMinimumHeight(scrollY);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the index content and the course state each time the fragment resumes, e.g.
        // after returning from login.
        getIndexInfo();
        getCourseInfoDetails();
    }

    /**
     * 设置选中的控件背景
     */
    private void setOpenClassBarBg(TextView textView) {
        // Resource id 0 clears a background, so both tabs are reset before the highlight goes onto
        // the one passed in.
        tvOpenClass.setBackgroundResource(0);
        tvCollegeView.setBackgroundResource(0);
        textView.setBackgroundResource(R.mipmap.home_openclass_bg);
    }

    private void initOpenClassView() {
        mMoreOpenClass = view.findViewById(R.id.more_open_class);
        mMoreOpenClass.setOnClickListener(this);
        mRecyclerViewOpenClass = view.findViewById(R.id.recyclerView_open_class);

        // Both course lists scroll horizontally and share this area; the tab labels decide which
        // one is visible.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOpenClass.setLayoutManager(layoutManager);
        mAdapterOpenClass = new HomeClassShowAdapter();
        mRecyclerViewOpenClass.setAdapter(mAdapterOpenClass);

        // The item is a CourseChapterInfosBean because this adapter is filled from
        // data.getCourseChapterInfo() in getIndexInfo.
        mAdapterOpenClass.setOnItemClickListener((adapter, view, position) -> {
            CourseChapterInfosBean courseChapterInfo = mAdapterOpenClass.getItem(position);
            ARouter.getInstance()
                    .build("/college/CollegeCloudVideoDetailsActivity")
                    .withSerializable("courseChapterInfos", courseChapterInfo)
                    .navigation();
            // The event is posted after the navigation call returns; no handler for it appears
            // here.
            EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_COLLEGE_VIDEO"));
        });

        mRecyclerViewCollegeView = view.findViewById(R.id.recyclerView_college_view);

        LinearLayoutManager layoutManagerCollege = new LinearLayoutManager(mContext);
        layoutManagerCollege.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewCollegeView.setLayoutManager(layoutManagerCollege);

        mAdapterCollegeView = new HomeOpenClassAdapter();
        mRecyclerViewCollegeView.setAdapter(mAdapterCollegeView);

        // Items here are CourseInfoListBean entries filled from data.getStudentMien(); only the
        // item id goes to the detail screen, under the key "id".
        mAdapterCollegeView.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance()
                        .build("/college/CollegeOpenVideoDetailsActivity")
                        .withInt("id", mAdapterCollegeView.getItem(position).getId())
                        .navigation();
            }
        });
    }

    private void initHotGoodsView() {
    }

    /**
     * Vertical news list with a 30-unit SpacesItemDecoration gap; a tap opens the detail screen
     * with the item id under "homeId".
     */
    private void initNewsInfoView() {
        mMoreNewsInfo = view.findViewById(R.id.linear_more_news_info);
        mMoreNewsInfo.setOnClickListener(this);
        mRecyclerViewNewsInfo = view.findViewById(R.id.recyclerView_news_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewNewsInfo.setLayoutManager(layoutManager);
        mAdapterNewsInfo = new HomeNewsInfoAdapter();
        mRecyclerViewNewsInfo.addItemDecoration(new SpacesItemDecoration(30));
        mRecyclerViewNewsInfo.setAdapter(mAdapterNewsInfo);

        mAdapterNewsInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/home/HomeNewsInfoDetailsActivity")
                        .withInt("homeId", mAdapterNewsInfo.getItem(position).getId())
                        .navigation();
            }
        });
    }


    /**
     * Starts up to two independent requests whose callbacks may arrive in either order: the badge
     * count, sent only when a user is stored, and the index content, sent every time.
     */
    private void getIndexInfo() {

        // 登录状态下  获取消息条数
        if (UserDao.getInstance().hasUserInfo()) {
            // 获取消息推送数量
            CCApi.getInstance().getPushCount(mContext, new RawResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {

                    Log.d("66669999", "onSuccess: " + response);
                    Gson gson = new Gson();
                    // An empty body or a null data part leaves the badge at its current number.
                    PushCountBean pushCountBean = gson.fromJson(response, PushCountBean.class);
                    if (pushCountBean != null && pushCountBean.getData() != null){
                        Log.d("66669999", "onSuccess: " +  pushCountBean.getData().getPushactive() + "------>" + pushCountBean.getData().getPushcomment() + "------>" + pushCountBean.getData().getPushhandle());
                        pushCountBean.getData().getPushactive();

                            // Only the pushactive count is shown; pushcomment and pushhandle
                            // appear only in the log.
                            qBadgeView.setBadgeNumber(pushCountBean.getData().getPushactive());

                    }
                }

                @Override
                public void onFailure(int statusCode, Exception e) {

                }
            });
        }
        // Fills the banner, both course lists and the news list from one response.
        CCApi.getInstance().getIndexInfo(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Called before the flag check, so the spinner stops even when the response is
                // rejected.
                mRefreshLayout.finishRefresh();
                // A false flag leaves the banner and all three lists showing their previous
                // contents.
                if (response.isFlag()) {

                    // The response data is cast to Data, which carries every section of the home
                    // screen.
                    Data data = (Data) response.getData();
                    List<BannerInfoListBean> bannerInfoList = data.getBannerInfoList();
                    setBannerData(bannerInfoList);
                    // The background takes the first banner's colour right away, before any
                    // page-change callback fires. An empty banner list or colour keeps the
                    // current colours.
                    if (!bannerInfoList.isEmpty() && !TextUtils.isEmpty(bannerInfoList.get(0).getColValue())) {
                        setBannerBg(bannerInfoList.get(0).getColValue());
                    }

                    List<CourseChapterInfosBean> courseChapterInfoList = data.getCourseChapterInfo();
                    Log.d("kaige666", "onSuccess: " + courseChapterInfoList.size());
                    // setNewData replaces the adapter's whole list rather than appending, so a
                    // refresh shows only the latest items.
                    mAdapterOpenClass.setNewData(courseChapterInfoList);

                    List<CourseInfoListBean> studentMien = data.getStudentMien();
                    mAdapterCollegeView.setNewData(studentMien);

                    List<NewsListBean> newsListBeanList = data.getNewsList();
                    mAdapterNewsInfo.setNewData(newsListBeanList);
                    // The empty check guards only the get(0) call in the log line.
                    if (!newsListBeanList.isEmpty()) {
                        Log.d("uuyy666", "onSuccess: " + newsListBeanList.get(0).getContent() );
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

                mRefreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Sets the tag on mBtnCalligraphyClass that onClick reads as a boolean (no tag yet reads as
     * false).
     */
    private void getCourseInfoDetails() { // 我的课程中  立即学习  或者购买课程 进入学习界面
        // 进入学习界面
        if (!UserDao.getInstance().hasUserInfo()) {

            // With no stored user, no request is sent: the button is tagged false and shows the
            // buy label, and onClick then routes to login.
            mBtnCalligraphyClass.setTag(false);
            tvStudy.setText("购买课程");
            ivStudy.setImageResource(R.mipmap.home_banner_buyclass);
            return;
        }
        // The response's isWhetherBuy decides the tag, label and icon of mBtnCalligraphyClass.
        CCApi.getInstance().getCourseInfoDetails(mContext, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {

                // Ends the pull-to-refresh spinner whether or not the data can be used.
                mRefreshLayout.finishRefresh();
                Data data = new Data();
                data = (Data) response.getData();
                // With no data, the tag, label and icon from the previous call stay as they are.
                if(data == null) {
                    return;
                }
                if (data.isWhetherBuy()) {
                    mBtnCalligraphyClass.setTag(true);
                    tvStudy.setText("立即学习");
                    ivStudy.setImageResource(R.mipmap.home_banner_study);
                    // Saved so onClick can hand the catalog to the catalog screen when the tag is
                    // true.
                    mCatalogInfoBeanList = data.getCatalogInfos();
                } else {
                    mBtnCalligraphyClass.setTag(false);
                    tvStudy.setText("购买课程");
                    ivStudy.setImageResource(R.mipmap.home_banner_buyclass);
                }

            }

            @Override
            public void onFailure(int statusCode, Exception e) {

                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void setBannerData(List<BannerInfoListBean> bannerInfoList) {

        // Picture urls are collected in list order, so a banner page position indexes both picUrls
        // and bannerInfoList.
        List<String> picUrls = new ArrayList<>();
        for (int i = 0; i < bannerInfoList.size(); i++) {
            BannerInfoListBean bean = bannerInfoList.get(i);
            String pic = bean.getPicture();
            picUrls.add(pic);
        }

        // Rebuilt on every successful index response: three-second autoplay with looping, a
        // one-second page scroll, rounded corners and a visible indicator.
        mBannerView.showIndicator(true)
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setRoundCorner(10)
                .setIndicatorStyle(1)
                .setIndicatorColor(Color.parseColor("#FFFFFFFF"), Color.parseColor("#F88345"))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(BannerViewHolder::new)
                .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        Log.d("ywq666", "setBannerData: " + bannerInfoList.get(position).getColValue());
                        // Pages with an empty or missing colour value keep the previous background,
                        // because setBannerBg would fail to parse it.
                        if (!TextUtils.isEmpty(bannerInfoList.get(position).getColValue())) {
                            String color = bannerInfoList.get(position).getColValue();
                            setBannerBg(color);
                        }
                    }
                })
                .setOnPageClickListener(position -> {
                    BannerInfoListBean bannerInfoListBean = bannerInfoList.get(position);
                    String url = bannerInfoListBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    }

                })
                .create(picUrls);

    }

    /**
     * Color.parseColor needs a form such as #RRGGBB or #AARRGGBB; both callers skip empty values
     * before calling. For "#336699" the title bar becomes solid #336699 and the banner area fades
     * from #F8F8F7 at the bottom to #336699 at the top.
     */
    private void setBannerBg(String color){
        GradientDrawable bannerDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new  int[]{Color.parseColor("#F8F8F7"),Color.parseColor(color)});
        // Only the banner drawable gets the 10-pixel corners; the side drawable stays square.
        bannerDrawable.setCornerRadius(10);
        mTitleBar.setBackgroundColor(Color.parseColor(color));
        linaerBannerAndNotice.setBackground(bannerDrawable);
        GradientDrawable sideDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new  int[]{Color.parseColor("#F8F8F7"),Color.parseColor(color)});
        // One drawable is shared by the left and right side views, so both show the same fade.
        vLeft.setBackground(sideDrawable);
        vRight.setBackground(sideDrawable);
        // Keeps the refresh header the same colour as the title bar above it.
        mRefreshLayout.setPrimaryColors(Color.parseColor(color));
    }



    @Override
    public void onClick(View v) {
        // Dispatches by view identity; every branch matches a view registered in initView.
        if (v == mSearchView) {

            ARouter.getInstance().build("/shopping/ShoppingSearchActivity").navigation();
        } else if (v == mBtnCalligraphyClass) {

            // A true tag comes only from a bought-course response in getCourseInfoDetails.
            boolean tag = Boolean.TRUE.equals(mBtnCalligraphyClass.getTag());
            if (tag) {
                ARouter.getInstance()
                        .build("/college/CollegeCloudCatalogActivity")
                        .withObject("catalogList", mCatalogInfoBeanList)
                        .navigation();
            } else {

                // A stored user with no bought course is sent to the college tab through the event
                // bus instead of to login.
                if (!UserDao.getInstance().hasUserInfo()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }

                // 跳转到学院页
                EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_COLLEGE"));
            }

        } else if (v == mBtnNewGuide) {

            ARouter.getInstance().build("/home/HomeDailyStoryActivity").navigation();
        } else if (v == mBtnMyStudy) {

            // My study, works and sign-in all require a stored user and go to login otherwise.
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }

            ARouter.getInstance().build("/personal/PersonalMyStudyActivity").navigation();
        } else if (v == mBtnWorks) {

            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }

            ARouter.getInstance().build("/personal/PersonalMyWorksActivity").navigation();
        } else if (v == mBtnSignIn) {

            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }

            ARouter.getInstance().build("/home/HomeSignActivity").navigation();
        } else if (v == mMoreOpenClass) {

            // 跳转到学院页面 并且显示公开课
            EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_COLLEGE_OPEN"));
        } else if (v == mMoreNewsInfo) {

            // 跳转到共赏页
            EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_TAB_UNITY"));
        } else if (v == mIvNotice) {

            // The badge is cleared locally before the notice screen opens; the next push-count
            // response sets it again.
            qBadgeView.setBadgeNumber(0);
            Intent intent = new Intent(mContext, HomeNoticeAcitivity.class);
            startActivity(intent);

        } else if (v == tvOpenClass) {
            Log.d("7767", "onClick: 公开课被点击了");
            // Both flags flip only when this tab is not yet selected, so a repeated tap leaves the
            // selection unchanged.
            if (!tvOpenClass.isSelected()) {
                tvOpenClass.setMSelected(!tvOpenClass.isSelected());
                tvCollegeView.setMSelected(!tvCollegeView.isSelected());
            }
            // The open class list is shown and the college list hidden; the checks skip visibility
            // calls that would change nothing.
            if (mRecyclerViewOpenClass.getVisibility() != View.VISIBLE) {
                mRecyclerViewOpenClass.setVisibility(View.VISIBLE);
            }
            if (mRecyclerViewCollegeView.getVisibility() != View.GONE){
                mRecyclerViewCollegeView.setVisibility(View.GONE);
            }

        } else if (v == tvCollegeView) {
            Log.d("7767", "onClick: 学院风采被点击了");
            // Mirror of the open class branch: select this tab, show the college list and hide the
            // open class list.
            if (!tvCollegeView.isSelected()) {
                tvCollegeView.setMSelected(!tvCollegeView.isSelected());
                tvOpenClass.setMSelected(!tvOpenClass.isSelected());
            }
            if (mRecyclerViewCollegeView.getVisibility() != View.VISIBLE) {
                mRecyclerViewCollegeView.setVisibility(View.VISIBLE);
            }
            if (mRecyclerViewOpenClass.getVisibility() != View.GONE){
                mRecyclerViewOpenClass.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEventBusCome(EventMessage event) {
        super.onEventBusCome(event);

        // Reacts only to EVENT_CODE_APP_MAIN_PUSH whose data reads as "1"; String.valueOf turns
        // null data into "null", so that case is ignored.
        if (event.getCode().equals("EVENT_CODE_APP_MAIN_PUSH") && String.valueOf(event.getData()).equals("1")){
            // Sends the same push-count request as getIndexInfo, gated the same way on a stored
            // user.
            if (UserDao.getInstance().hasUserInfo()) {
                // 获取消息推送数量
                CCApi.getInstance().getPushCount(mContext, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        Log.d("66669999", "onSuccess: " + response);
                        Gson gson = new Gson();
                        PushCountBean pushCountBean = gson.fromJson(response, PushCountBean.class);
                        if (pushCountBean != null && pushCountBean.getData() != null){
                            Log.d("66669999", "onSuccess: " +  pushCountBean.getData().getPushactive() + "------>" + pushCountBean.getData().getPushcomment() + "------>" + pushCountBean.getData().getPushhandle());
                            pushCountBean.getData().getPushactive();

                            // This matches getIndexInfo: only pushactive sets the badge, and an
                            // empty body or a null data part leaves it unchanged.
                            qBadgeView.setBadgeNumber(pushCountBean.getData().getPushactive());

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {

                    }
                });
            }
        }

    }

}
