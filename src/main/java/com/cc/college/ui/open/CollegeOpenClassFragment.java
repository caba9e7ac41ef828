/*
 * Shows the college open-class screen: a looping banner whose pages open a web page, a description
 * text taken from the banner data, three course cards and a row of tab images that route to other
 * screens. loadData and the pull-to-refresh listener both fire the same two requests,
 * getBannerInfo and getCourseInfoList. Their success callbacks fill the views and store the course
 * list in the list field, which onClick later reads to pick the id for the first three cards. The
 * callbacks touch views looked up in initData, so initData has to have run before any response
 * arrives. The how-to-study popup made on click is kept so onPause and onDestroy can reach it.
 */
package com.cc.college.ui.open;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.college.R;
import com.cc.college.adapter.CollegeOpenClassAdapter;
import com.cc.common.base.BaseApplication;
import com.cc.common.base.BaseFragment;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.BannerViewHolder;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/*
 * 学院开放课
 */
@Route(
        path = "/college/CollegeOpenClassFragment"
)
public class CollegeOpenClassFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivBeautiful, ivPointTraining, ivShow, ivOne, ivTwo, ivThree;
    private TextView mOne, mTwo, mThree;
    /**
     * list holds the latest course list from getCourseInfoList and is read by onClick to get card
     * ids; it stays null until the first successful response, which is why onClick checks it.
     */
    private List<Data> list,listTrokePractice;
    private CollegeOpenClassAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private String[] picUrls =
            {"https://weiliicimg9.pstatp.com/weili/l/481919339586125829.webp",
                    "https://weiliicimg6.pstatp.com/weili/l/462247590519111760.webp",
                    "https://goss.cfp.cn/creative/vcg/800/version23/VCG41688057449.jpg",
                    "http://b-ssl.duitang.com/uploads/item/201706/10/20170610095055_G5LM8.jpeg"};
    private BannerViewPager<String, BannerViewHolder> mBannerView;
    private TextView mDesTextView;
    private RelativeLayout mRelaOne, mRelaTwo, mRelaThree, mRelaFour;
    private LinearLayout mLinearHowStudy, linearLayoutStudents;
    /**
     * Stays null until the how-to-study row is clicked; each click replaces it with a new popup,
     * so the lifecycle calls in onPause and onDestroy reach only the most recent one.
     */
    private CollegeHowStudyPopView collegeHowStudyPopView = null;


    @Override
    protected void loadData() {
        //请求banner
        getBannerInfo();
        //获取课程列表
        getCourseInfoList();
    }

    @Override
    public void onVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_open_class_fragment;
    }

    @Override
    protected void initData() {
        ivBeautiful = view.findViewById(R.id.iv_college_open_students);
        // Shows the students tab as selected from the start, the same images the ivBeautiful
        // branch of onClick sets.
        ivBeautiful.setImageResource(R.mipmap.college_open_students_beautiful_true);
        ivBeautiful.setOnClickListener(this);

        ivPointTraining = view.findViewById(R.id.iv_college_open_point);
        ivPointTraining.setOnClickListener(this);

        ivShow = view.findViewById(R.id.iv_college_open_show);
        ivShow.setOnClickListener(this);

        mDesTextView = view.findViewById(R.id.des);

        mLinearHowStudy = view.findViewById(R.id.linear_how_study);
        mLinearHowStudy.setOnClickListener(this);

        linearLayoutStudents = view.findViewById(R.id.linaer_students_beautiful);

        mRelaOne = view.findViewById(R.id.rela_college_open_class_item_one);
        mRelaOne.setOnClickListener(this);
        mRelaTwo = view.findViewById(R.id.rela_college_open_class_item_two);
        mRelaTwo.setOnClickListener(this);
        mRelaThree = view.findViewById(R.id.rela_college_open_class_item_three);
        mRelaThree.setOnClickListener(this);
        mRelaFour = view.findViewById(R.id.rela_college_open_class_item_four);
        mRelaFour.setOnClickListener(this);

        mOne = view.findViewById(R.id.tv_college_openclass_one);
        ivOne = view.findViewById(R.id.iv_college_openclass_video_one);

        mTwo = view.findViewById(R.id.tv_college_openclass_two);
        ivTwo = view.findViewById(R.id.iv_college_openclass_video_two);

        mThree = view.findViewById(R.id.tv_college_openclass_three);
        ivThree = view.findViewById(R.id.iv_college_openclass_video_three);


        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; the course request always asks for a single page, so
        // there is nothing to load more.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reruns both requests, but only the course callbacks call finishRefresh,
                // so the spinner ends when the course list succeeds or fails, whatever happens to
                // the banner request.
                getBannerInfo();
                getCourseInfoList();
            }
        });

        Log.d("devlog66", "initData: "+BaseApplication.getWIDTH());

    }

    /**
     * Fills the cards by index, each only if the list has that many entries: with two courses the
     * first two cards update and the third keeps whatever it showed before; an empty list changes
     * nothing.
     */
    private void SetTrokePracticeClassShow(@Nullable List<Data> dataList){
        if (dataList.size() > 0) {
            GlideUtils.loadImg(ivOne, dataList.get(0).getCourseImage());
            mOne.setText(dataList.get(0).getCourseName());
            Log.d("bbqwq", "" + dataList.get(0).getCatalogName() );
        }

        if (dataList.size() > 1) {
            GlideUtils.loadImg(ivTwo, dataList.get(1).getCourseImage());
            mTwo.setText(dataList.get(1).getCourseName());
        }

        if (dataList.size() > 2) {
            GlideUtils.loadImg(ivThree, dataList.get(2).getCourseImage());
            mThree.setText(dataList.get(2).getCourseName());
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the popup from the latest click is reached here; earlier popups are no longer
        // referenced by this fragment.
        if (collegeHowStudyPopView != null) collegeHowStudyPopView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collegeHowStudyPopView != null) collegeHowStudyPopView.onDismiss();
    }

    /**
     * Called on every successful banner response, so each refresh looks up the view again and
     * rebuilds the pages with create from the new picture list.
     */
    private void initBanner(List<Data> dataList, List<String> mList) {
        mBannerView = view.findViewById(R.id.banner_view);
        mBannerView
                .showIndicator(true)
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setRoundCorner(15)
                .setIndicatorColor(Color.parseColor("#FFFFFFFF"), Color.parseColor("#fffe3506"))
                .setIndicatorGravity(2)
                .setScrollDuration(1000)
                .setHolderCreator(BannerViewHolder::new)
                .setOnPageClickListener(position -> {
                    // position indexes dataList directly because mList was built from it in the
                    // same order, one picture per entry; an entry with an empty url makes the page
                    // click do nothing.
                    Data data = dataList.get(position);
                    String url = data.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    }

                })
                .create(mList);
    }


    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the stored fields, so only the branch
        // of the matching view runs.
        if (v == mLinearHowStudy) {
            collegeHowStudyPopView = new CollegeHowStudyPopView(mContext);
            new XPopup.Builder(mContext)
                    .hasStatusBarShadow(true)
                    .asCustom(collegeHowStudyPopView)
                    .show();
        } else if (v == ivBeautiful) {
            // The students tab shows the inline students section and stays on this screen; the
            // other two tabs hide that section, highlight their own image and navigate away, so on
            // return the section stays hidden until the students tab is tapped again.
            if (linearLayoutStudents.getVisibility() == View.GONE)
                linearLayoutStudents.setVisibility(View.VISIBLE);
            ivBeautiful.setImageResource(R.mipmap.college_open_students_beautiful_true);
            ivPointTraining.setImageResource(R.mipmap.college_open_pointtraining);
            ivShow.setImageResource(R.mipmap.college_open_class_show);
        } else if (v == ivPointTraining) {
            if (linearLayoutStudents.getVisibility() == View.VISIBLE)
                linearLayoutStudents.setVisibility(View.GONE);
            ivBeautiful.setImageResource(R.mipmap.college_open_students_beautiful);
            ivPointTraining.setImageResource(R.mipmap.college_open_pointtraining_true);
            ivShow.setImageResource(R.mipmap.college_open_class_show);
            //路由跳转技巧实战
            ARouter.getInstance()
                    .build("/college/CollegePointTrainingActivity")
                    .navigation();
        } else if (v == ivShow) {
            if (linearLayoutStudents.getVisibility() == View.VISIBLE)
                linearLayoutStudents.setVisibility(View.GONE);
            ivBeautiful.setImageResource(R.mipmap.college_open_students_beautiful);
            ivPointTraining.setImageResource(R.mipmap.college_open_pointtraining);
            ivShow.setImageResource(R.mipmap.college_open_class_show_true);
            //路由跳转目录页面
            ARouter.getInstance()
                    .build("/college/CollegeOpenCatalogActivity")
                    .navigation();
        } else if (v == mRelaOne) {
            // Cards one to three open the details of entries 0, 1 and 2, each guarded by the list
            // size: with two courses loaded, tapping the third card does nothing, and before any
            // data arrives no card reacts.
            if (list != null && list.size() > 0) {
                //开放课详情
                ARouter.getInstance()
                        .build("/college/CollegeOpenVideoDetailsActivity")
                        .withInt("id", list.get(0).getId())
                        .navigation();
            }
        } else if (v == mRelaTwo) {
            if (list != null && list.size() > 1) {
                //开放课详情
                ARouter.getInstance()
                        .build("/college/CollegeOpenVideoDetailsActivity")
                        .withInt("id", list.get(1).getId())
                        .navigation();
            }
        } else if (v == mRelaThree) {
            if (list != null && list.size() > 2) {
                //开放课详情
                ARouter.getInstance()
                        .build("/college/CollegeOpenVideoDetailsActivity")
                        .withInt("id", list.get(2).getId())
                        .navigation();
            }
        } else if (v == mRelaFour) {
            //路由跳转课程列表页面
            ARouter.getInstance()
                    .build("/college/CollegeCourseListActivity")
                    .navigation();
        }

    }

    //获取课程列表
    private void getCourseInfoList() {
        // Passes the fixed arguments 1, 10 and 3; each response replaces list wholesale, and only
        // its first three entries reach the screen.
        CCApi.getInstance().getCourseInfoList(
                mContext,
                1,
                10,
                3,
                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {
                        // finishRefresh is called on both success and failure so the pull-down
                        // spinner ends either way; on failure list and the cards keep their
                        // previous content.
                        mRefreshLayout.finishRefresh();
                        // The response data is cast unchecked to a list of Data; the same list
                        // object is stored for onClick and handed to the card filler.
                        list = (List<Data>) response.getData();
                        SetTrokePracticeClassShow(list);
                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {
                        mRefreshLayout.finishRefresh();
                    }
                }
        );
    }


    //请求banner信息
    private void getBannerInfo() {
        // Requests banner data with the fixed argument 4; the failure callback is empty, so a
        // failed request leaves the current banner and description as they were.
        CCApi.getInstance().getBannerInfo(
                getActivity(),
                4,
                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {
                        List<Data> list = (List<Data>) response.getData();

                        List<String> bannerList = new ArrayList<>();
                        // Every entry adds its picture, and each entry with a non-empty remark
                        // overwrites the description, so the last such entry wins: if entries 0
                        // and 2 have remarks, the text comes from entry 2.
                        for (int i = 0; i < list.size(); i++) {
                            Data bean = list.get(i);
                            bannerList.add(bean.getPicture());
                            if (!TextUtils.isEmpty(bean.getRemark())) {
                                String remark = bean.getRemark();
                                // The pattern matches a literal backslash followed by n, turning
                                // that two-character sequence into a real line break: a remark
                                // typed as a, backslash, n, b shows as two lines.
                                remark = remark.replaceAll("\\\\n", "\n");
                                mDesTextView.setText(remark);
                            }
                        }
                        // Built only after the loop so the picture list is complete and in the
                        // same order as list, which the page-click handler relies on.
                        initBanner(list, bannerList);
                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {
                    }
                }
        );
    }


}
