/*
 * Shows a course home screen: a pull-to-refresh list of course videos plus eight image buttons
 * that open purchase or catalog pages, all routed by path through ARouter. Two requests feed it.
 * getCourseInfoList fills the adapter, and getCourseInfoDetails sorts the product entries into
 * three lists by type name. Only the first of those lists, courseProductInfosBeanOne, and only its
 * element 0, is read by onClick. Each button runs the same steps: require a logged-in user, send
 * an unbought product (state 0) to the price page, and filter a bought one's unlocked catalogs
 * (state 1) by a name rule before opening the catalog page. initView must run before either
 * request, because both callbacks touch views it creates.
 */
package com.cc.college;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.adapter.CollegeCourseAdapter;
import com.cc.college.ui.cloud.CollegeClassIntroPopView;
import com.cc.college.ui.open.CollegeHowStudyPopView;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.view.StickyNestedScrollView;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseInfoBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.just.agentweb.UrlLoaderImpl;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The path string registers this fragment with ARouter, so other modules can look it up by this
 * exact path instead of referring to the class.
 */
@Route(path = "/college/CollegeNewFragment")
public class CollegeNewFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CollegeCourseAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Eight image buttons share this fragment as their click listener, and onClick tells them
     * apart by reference equality, so a new button needs both a listener registration in initView
     * and its own branch in onClick.
     */
    private ImageView ivStrokePractice, ivSingleCharacter, ivRadicals, ivStandardWordStock, ivSynchronousClassroom, ivBasics, ivEnhance, ivPoetry;
    private StickyNestedScrollView mScrollView;

    /**
     * Holds the object from the most recent details response; it is replaced on every successful
     * getCourseInfoDetails call.
     */
    private Data data;
    /**
     * All product entries from the last details response, before they are split by type name;
     * their meal prices have already had the course price added.
     */
    List<CourseProductInfosBean> courseProductInfosBeans;
    /**
     * Products whose type name equals the first literal in getCourseInfoDetails; every button
     * branch in onClick reads only element 0 of this list, so its order follows the server's
     * order.
     */
    List<CourseProductInfosBean> courseProductInfosBeanOne;
    /**
     * Products whose type name equals the second literal; like the third list, it is rebuilt on
     * every details request.
     */
    List<CourseProductInfosBean> courseProductInfosBeanTwo;
    List<CourseProductInfosBean> courseProductInfosBeanThree;
    /**
     * Built from the course detail text whenever a details response has at least one product; only
     * that step assigns it.
     */
    private CollegeClassIntroPopView collegeClassIntroPopView;
    /**
     * Catalogs of the product at index 0, reassigned on every click of a bought button before the
     * branch filters them.
     */
    private List<CatalogInfosBean> mCatalogInfoBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.college_new_fragment;
    }

    /**
     * Called from initData with the fragment's root view; it creates every view field that the
     * network callbacks and onClick later use.
     */
    public void initView(View view) {

        TitleBarView mToolbar = view.findViewById(R.id.titleBar);
        // The title bar is reduced to a blank white strip with no left icon, no title and a height
        // of 1, so the scroll view supplies the visible content.
        mToolbar.setLeftTextDrawable(null);
        mToolbar.setHeight(1);
        mToolbar.setTitleMainText("");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

        mScrollView = view.findViewById(R.id.scorll_home);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, and a refresh reloads just the product details, not the
        // video list in the adapter.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#d5d5d5"));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator stops only when getCourseInfoDetails calls finishRefresh
                // in its success or failure callback.
                getCourseInfoDetails();
            }
        });
        mRecyclerView = view.findViewById(R.id.recy);
        // A vertical linear layout shows the course videos as a single column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CollegeCourseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Taps on a list row open the video detail page; other fields of the row are looked up
        // again by that page.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail page receives only the item's id.
                Data data = mAdapter.getItem(position);
                ARouter.getInstance().build("/college/CollegeOpenVideoDetailsActivity")
                        .withInt("id", data.getId())
                        .navigation();
            }
        });

        // Each button gets the same listener, and the view id ties it to its onClick branch.
        ivStrokePractice = view.findViewById(R.id.college_stroke_practice);
        ivStrokePractice.setOnClickListener(this);
        ivSingleCharacter = view.findViewById(R.id.college_single_character);
        ivSingleCharacter.setOnClickListener(this);
        ivRadicals = view.findViewById(R.id.college_radicals);
        ivRadicals.setOnClickListener(this);
        ivStandardWordStock = view.findViewById(R.id.college_standard_word_stock);
        ivStandardWordStock.setOnClickListener(this);
        ivSynchronousClassroom = view.findViewById(R.id.college_synchronous_classroom);
        ivSynchronousClassroom.setOnClickListener(this);
        ivBasics = view.findViewById(R.id.college_basics);
        ivBasics.setOnClickListener(this);
        ivEnhance = view.findViewById(R.id.college_enhance);
        ivEnhance.setOnClickListener(this);
        ivPoetry = view.findViewById(R.id.college_poetry);
        ivPoetry.setOnClickListener(this);

    }

    @Override
    public void onVisible() {
        // Both requests run again whenever the fragment is reported visible, so the product state
        // and the video list are read fresh from the server each time.
        super.onVisible();
        getCourseInfoDetails();
        getCourseInfoList();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // initView has to come first: the request callbacks call mAdapter.setNewData and
        // mRefreshLayout.finishRefresh, which need those fields set.
        initView(view);
        getCourseInfoDetails();
        getCourseInfoList();
    }

    @Override
    public void onClick(View v) {

        if (v == ivStrokePractice) {
            // Logs under a tag borrowed from the web loader library; it has no effect on the flow.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            // Users without stored user info go to the login page, and the click ends there with
            // nothing queued.
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            // The list is empty if the details request has not returned yet, failed, or had no
            // product whose type name matched, because getCourseInfoDetails swaps in a new empty
            // list before each request.
            if (courseProductInfosBeanOne.size() > 0) {
                // State 0 passes the whole product object to the price page as a serializable
                // extra under "cInfo".
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  笔画
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    // A fresh list per click, so catalogs picked by an earlier click never leak
                    // into this one.
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        // A catalog is kept only when it is unlocked (isLock 0) and its name
                        // equals this branch's literal exactly; for example, three catalogs with
                        // isLock 0, 1, 0 and only the last having a matching name give a list of
                        // one.
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("笔画")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        // The filtered catalogs go to the catalog page together with the product's
                        // mealId; an empty result shows a toast instead of navigating.
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            // Reached when the product has catalogs but none are unlocked under
                            // this branch's name.
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        // Reached when the bought product has no catalogs at all.
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivSingleCharacter) {
            // Same flow as the stroke practice branch; only the catalog name literal used in the
            // filter differs.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  独体字
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                // The match is exact equality, so a name with extra characters
                                // around this literal is not selected.
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("独体字")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivRadicals) {
            // Same flow again, with its own exact catalog name.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  偏旁
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("偏旁")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivStandardWordStock) {
            // Same login and state checks as the other branches, but the catalog filter below does
            // not look at names.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  标准字
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                // Every unlocked catalog is kept, whatever its name; for example,
                                // four catalogs with isLock 0, 0, 1, 0 give a list of three.
                                mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            // Only this branch adds the extra isStandard with the fixed value 666
                            // besides catalogList and mealId; the catalog page reads it.
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .withInt("isStandard", 666)
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivSynchronousClassroom) {
            // Same flow as the other branches, but the name test below is a prefix match rather
            // than equality.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  同步三课
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                // startsWith keeps every unlocked catalog whose name begins with
                                // this literal, so several catalogs can be selected at once.
                                if (mCatalogInfoBeanList.get(i).getCatalogName().startsWith("同步")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivBasics) {
            // Same flow with its own exact catalog name; this button and the next one read the
            // same product and differ only in that name.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  大众版
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("大众版本成长篇")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivEnhance) {
            // Same flow as the previous branch, with a different exact name.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  大众版
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("大众版本蜕变篇")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            ToastUtils.showShort("数据为空！");
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        } else if (v == ivPoetry) {
            // Same flow as the other branches until the filter; when no unlocked catalog matches,
            // this branch shows a confirm popup instead of a toast.
            Log.d(UrlLoaderImpl.TAG, "onClick: zou?");
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            if (courseProductInfosBeanOne.size() > 0) {
                if (courseProductInfosBeanOne.get(0).getState() == 0) {
                    ARouter.getInstance().build("/college/CollegeCoursePriceActivity")
                            .withSerializable("cInfo", courseProductInfosBeanOne.get(0))
                            .navigation();
                } else if (courseProductInfosBeanOne.get(0).getState() == 1) {
                    /**
                     * 如果已经购买，判断权限  诗词
                     */
                    mCatalogInfoBeanList = courseProductInfosBeanOne.get(0).getCatalogInfos();
                    List<CatalogInfosBean> mCatalogInfoBeanLists = new ArrayList<>();

                    if (mCatalogInfoBeanList.size() > 0) {
                        for (int i = 0; i < mCatalogInfoBeanList.size(); i++) {
                            if (mCatalogInfoBeanList.get(i).getIsLock() == 0) {
                                if (mCatalogInfoBeanList.get(i).getCatalogName().equals("诗词")) {
                                    mCatalogInfoBeanLists.add(mCatalogInfoBeanList.get(i));
                                }
                            }
                        }
                        Log.d("uu5665", "onItemChildClick: " + mCatalogInfoBeanLists.size());
                        if (mCatalogInfoBeanLists.size() > 0) {
                            ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                                    .withObject("catalogList", mCatalogInfoBeanLists)
                                    .withInt("mealId", courseProductInfosBeanOne.get(0).getMealId())
                                    .navigation();
                        } else {
                            /**
                             * 敬请期待
                             */
                            XPopup.Builder builder = new XPopup.Builder(mContext);
                            // The popup has a title, a message, an empty cancel label and a
                            // confirm label; the confirm callback is empty, the cancel listener is
                            // null and the final flag is false.
                            ConfirmPopupView iosConfirmPopupView = builder.asConfirm("提示",
                                    "敬请期待...",
                                    "",
                                    "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }, null, false);
                            // Nothing here waits on the popup; the click handler returns as soon
                            // as it is shown.
                            iosConfirmPopupView.show();
                        }

                    } else {
                        ToastUtils.showShort("数据为空！");
                    }

                }
            } else {
                ToastUtils.showShort("数据为空！");
            }

        }
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * Replaces the adapter's entire content with the returned list on success and leaves it
     * unchanged on failure; the three int arguments are fixed.
     */
    private void getCourseInfoList() {
        CCApi.getInstance().getCourseInfoList(mContext, 1, 20,3, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Unchecked cast: the response payload is taken to be a list of Data, and a
                // payload of any other type would fail when the adapter reads its items.
                List<Data> list = (List<Data>) response.getData();
                mAdapter.setNewData(list);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    /**
     * Fetches course details and rebuilds the three product lists; onClick depends on the result,
     * so a click made before the response arrives reaches the empty-list toast.
     */
    private void getCourseInfoDetails() {
        // New empty lists are assigned before the request starts, so clicks made during the
        // request never see products from an older response.
        courseProductInfosBeanOne = new ArrayList<>();
        courseProductInfosBeanTwo = new ArrayList<>();
        courseProductInfosBeanThree = new ArrayList<>();
        Log.d("yyyuu", "getCourseInfoDetails: + 我是info 我走了吗？");

        CCApi.getInstance().getNewCourseInfoDetails(mContext, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {

                // Stopping the refresh indicator first means the early returns below cannot leave
                // it spinning.
                mRefreshLayout.finishRefresh();

                // The new Data instance is replaced at once by the response payload, which is what
                // the null check then tests.
                data = new Data();
                data = (Data) response.getData();
                // A missing payload or course info leaves the three lists empty, so every button
                // shows the empty-data toast.
                if (data == null) {
                    return;
                }
                CourseInfoBean courseInfoBean = data.getCourseInfo();
                if (courseInfoBean == null) {
                    return;
                }
                courseProductInfosBeans = data.getCourseProductInfos();
                // With no products the intro popup view is not rebuilt and the lists stay empty.
                if (courseProductInfosBeans.size() > 0) {
                    // The popup view is built from the course detail text of this response and
                    // stored in collegeClassIntroPopView.
                    collegeClassIntroPopView = new CollegeClassIntroPopView(mContext, courseInfoBean.getCourseDetail());

                    for (int k = 0; k < courseProductInfosBeans.size(); k++) {
                        // Each product's meal price gets the course price added in place; for
                        // example, a meal price of 30 with a course price of 100 becomes 130, and
                        // the price page later receives that total inside the product object.
                        courseProductInfosBeans.get(k).setMealPrice(courseProductInfosBeans.get(k).getMealPrice() + data.getCourseInfo().getPrice());
                        // The product is sorted by exact type-name equality; one that matches none
                        // of the three literals joins no list, and since the literals differ a
                        // product joins at most one.
                        if (courseProductInfosBeans.get(k).getTypeName().equals("全课程")) {
                            courseProductInfosBeanOne.add(courseProductInfosBeans.get(k));
                        }
                        if (courseProductInfosBeans.get(k).getTypeName().equals("同步课程")) {
                            courseProductInfosBeanTwo.add(courseProductInfosBeans.get(k));
                        }
                        if (courseProductInfosBeans.get(k).getTypeName().equals("精品课程")) {
                            courseProductInfosBeanThree.add(courseProductInfosBeans.get(k));
                        }

                    }
                    // Logs the three list sizes after sorting, which shows whether the button
                    // branches will find a product.
                    Log.d(UrlLoaderImpl.TAG, "onSuccess: " + courseProductInfosBeanOne.size() + "--" + courseProductInfosBeanTwo.size() + "--" + courseProductInfosBeanThree.size());
                }

            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // On failure only the indicator stops; the lists stay as the empty ones assigned
                // before the request.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(EventMessage eventMessage) {
        super.onEventBusCome(eventMessage);
        // With the literal on the left, a message whose code is null simply fails the match
        // instead of throwing.
        if ("EVENT_CODE_COLLEGE_HOW_STUDY_VIDEO".equals(eventMessage.getCode())) {
            // The video address is fixed in code and passed unchanged to the pop view.
            String url = "http://cdn.example/web-h5/images20200224e00f3371c3734f56a5dd4e65b8589fb8.mp4";
            CollegeHowStudyPopView collegeHowStudyPopView = new CollegeHowStudyPopView(mContext, url);
            // The popup is built from the custom view and shown at once, with a status bar shadow
            // enabled.
            new XPopup.Builder(mContext)
                    .hasStatusBarShadow(true)
                    .asCustom(collegeHowStudyPopView)
                    .show();
        }
    }
}
