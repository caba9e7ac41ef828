/*
 * Shows a points leaderboard above the user's own rank, name and score. initView binds the header
 * text views, the avatar and a vertical list. initData starts the ranking request, then fills the
 * header from a Data object passed in the launching Intent under the key rankdingdata. The avatar
 * URL comes from the locally stored user record. The request's raw JSON is parsed with Gson into
 * PersonalPointsBean, and its data list replaces the adapter's contents; a failure leaves the list
 * unchanged.
 */
package com.cc.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.RawResponseHandler;
import com.cc.personal.adapter.PersonalPointsRankingAdapter;
import com.cc.personal.data.PersonalPointsBean;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

public class PersonalPointsRankingActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView mBackView;
    private PersonalPointsRankingAdapter personalPointsRankingAdapter;
    private TextView tvMyRanking;
    private RecyclerView recyclerView;
    private TextView tvUserName;
    private TextView tvMyIntegral;
    private NiceImageView niceImageView;
    /**
     * The user's own ranking summary, read from the launching Intent. The header text comes only
     * from this object, not from the leaderboard request.
     */
    Data rankdingdata;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_points_ranking_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("积分排名");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        tvMyRanking=(TextView)findViewById(R.id.tv_my_ranking);
        tvUserName = (TextView)findViewById(R.id.tv_name);
        tvMyIntegral = (TextView)findViewById(R.id.tv_integral);
        niceImageView = (NiceImageView)findViewById(R.id.img_personal_user_phone);

        recyclerView = (RecyclerView) findViewById(R.id.recy_points);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        personalPointsRankingAdapter = new PersonalPointsRankingAdapter();
        recyclerView.setAdapter(personalPointsRankingAdapter);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

    }

    @Override
    protected void initData() {
        // The header below does not depend on this request; it is filled from the Intent extra
        // alone.
        getUserRanking();
        // The launching screen must put a Serializable Data under rankdingdata, because the
        // getters below are called on it directly.
        rankdingdata= (Data) getIntent().getSerializableExtra("rankdingdata");

        Log.d("wwww", "onClick: "+rankdingdata.getRanking());

        //设置排名
        tvMyRanking.setText(rankdingdata.getRanking()+"");
        // Adding "" makes each value a string. A numeric score is therefore shown as its digits
        // instead of being passed to the setText overload that takes a resource id.
        tvUserName.setText(rankdingdata.getUserName()+"");
        tvMyIntegral.setText(rankdingdata.getUserScore()+"");

        //加载头像
        UserTable userTable = UserDao.getInstance().getUerInfo();
        // The avatar comes from the stored user record, not from the passed ranking data.
        GlideUtils.loadImg(niceImageView, userTable.getUserPhoto());
    }

    private void getUserRanking(){
        // Requests the leaderboard with the fixed arguments 1 and 50, and parses the raw JSON
        // string here.
        CCApi.getInstance().getUserRankingInfo(mContext,1,50, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Gson gson = new Gson();
                PersonalPointsBean personalPointsBean = gson.fromJson(response, PersonalPointsBean.class);
                // The parsed data list replaces the adapter's rows in one step.
                personalPointsRankingAdapter.setNewData(personalPointsBean.getData());


            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }
}
