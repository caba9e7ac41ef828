/*
 * Shows the user's course list and entry tiles for works, teacher, and sign-in screens. initView
 * looks up and styles the views and creates the adapter. initData attaches the adapter and starts
 * getMyCourses, whose reply is parsed with Gson and fills the list. The works and sign tiles need
 * a stored user and otherwise route to login; the teacher tile opens without that check.
 */
package com.cc.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.data.db.UserDao;
import com.cc.home.adapter.HomeMyCoursesAdapter;
import com.cc.http.CCApi;
import com.cc.http.callback.RawResponseHandler;
import com.google.gson.Gson;

/**
 * 我的课程
 */
@Route(path = "/home/HomeMyCoursesActivity")
public class HomeMyCoursesActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private ImageView mBackView;
    private RelativeLayout relaMyCourses;
    private RelativeLayout relaMyWorks;
    private RelativeLayout relaTeacherDon;
    private RelativeLayout relaSign;
    private TextView tvMyCourses;
    private TextView tvMyCourses1;
    private TextView tvMyWorks;
    private TextView tvTeacherDon;
    private TextView tvSign;
    private TextView tvPracticePlan;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvTh;
    private TextView tvFour;
    private RecyclerView myRecy;
    /**
     * Created in initView but attached in initData, which also starts the request that fills it.
     */
    private HomeMyCoursesAdapter homeMyCoursesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_my_courses_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView)findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // Title bar is styled white with a height of 1.
        mTitleBar.setHeight(1);

        mBackView = (ImageView) findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);

        myRecy=(RecyclerView)findViewById(R.id.recy_practice_plan);
        relaMyWorks = (RelativeLayout) findViewById(R.id.rela_my_works);
        relaMyWorks.setOnClickListener(this);
        relaTeacherDon = (RelativeLayout) findViewById(R.id.rela_teacher_don);
        relaTeacherDon.setOnClickListener(this);
        relaSign = (RelativeLayout) findViewById(R.id.rela_sign);
        relaSign.setOnClickListener(this);


        tvMyCourses = (TextView) findViewById(R.id.tv_my_courses);
        // Every label here uses typefaceHan, which this class inherits and does not set.
        tvMyCourses.setTypeface(typefaceHan);
        tvMyCourses1=(TextView) findViewById(R.id.tv_my_courses_1);
        tvMyCourses1.setTypeface(typefaceHan);
        tvMyWorks = (TextView) findViewById(R.id.tv_my_works);
        tvMyWorks.setTypeface(typefaceHan);
        tvTeacherDon = (TextView) findViewById(R.id.tv_teacher_don);
        tvTeacherDon.setTypeface(typefaceHan);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvSign.setTypeface(typefaceHan);
        tvPracticePlan=(TextView) findViewById(R.id.tv_practive_plan);
        tvPracticePlan.setTypeface(typefaceHan);
        tvOne=(TextView) findViewById(R.id.tvone);
        tvOne.setTypeface(typefaceHan);
        tvTwo=(TextView) findViewById(R.id.tvtwo);
        tvTwo.setTypeface(typefaceHan);
        tvTh=(TextView) findViewById(R.id.tvth);
        tvTh.setTypeface(typefaceHan);
        tvFour=(TextView) findViewById(R.id.tvfour);
        tvFour.setTypeface(typefaceHan);


        // Created here so initData can attach it before getMyCourses can deliver data.
        homeMyCoursesAdapter = new HomeMyCoursesAdapter();
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecy.setLayoutManager(linearLayoutManager);
        myRecy.setAdapter(homeMyCoursesAdapter);

        // The request starts only after the adapter is attached, so a reply always has a list to
        // fill.
        getMyCourses();

    }

    private void getMyCourses(){
        // The reply arrives as a raw string and is parsed here rather than by the HTTP layer.
        CCApi.getInstance().getMyCourses(mContext, true, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Gson gson = new Gson();
                // Malformed JSON makes fromJson throw inside this callback; a well-formed reply
                // maps onto HomeMyCoursesBean.
                HomeMyCoursesBean homeMyCoursesBean = gson.fromJson(response, HomeMyCoursesBean.class);

                // gson.fromJson returns null for an empty response body, which also keeps the list.
                if (homeMyCoursesBean != null && homeMyCoursesBean.getData()!=null){
                    // Replaces the adapter's items with the server list, so repeated loads do not
                    // append duplicates.
                    homeMyCoursesAdapter.setNewData(homeMyCoursesBean.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });


    }
    @Override
    public void onClick(View v) {
        // Each branch returns once handled, so one click triggers at most one navigation.
        if (v == mBackView) {
            finish();
            return;
        }
        // My-works requires a user; without one the login screen opens instead.
        if (v == relaMyWorks) {
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            ARouter.getInstance().build("/personal/PersonalInstituteBookActivity").navigation();

            return;
        }
        // Teacher screen opens whether or not a user is logged in.
        if (v == relaTeacherDon) {
            ARouter.getInstance().build("/home/HomeTeacherDonActivity").navigation();

            return;
        }
        // Sign-in also needs a stored user before opening.
        if (v == relaSign) {

            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            ARouter.getInstance().build("/home/HomeSignActivity").navigation();
        }
    }
}
