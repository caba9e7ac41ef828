/*
 * Daily check-in screen: shows this month's calendar, the points earned so far, and a sign-in
 * button whose look follows the server's state. initView binds the views and the week-header grid,
 * and initData asks for the sign-in record. userSignRecord sets the button from the state code and
 * rebuilds the date grid from the list of signed days. Tapping the button calls userSign, which on
 * success fetches the record again so the button and calendar pick up the new sign-in.
 */
package com.cc.home;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.home.adapter.HomeSignAdapter;
import com.cc.home.sign.AdapterDate;
import com.cc.home.sign.AdapterWeek;
import com.cc.home.sign.DateUtil;
import com.cc.home.sign.InnerGridView;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;

import java.util.List;

@Route(path = "/home/HomeSignActivity")
public class HomeSignActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView mBackView;
    /**
     * Rows come from the date and week grids below.
     */
    private HomeSignAdapter mAdapter;
    private SuperTextView mTvRule;
    private TextView mTvCount;
    private SuperTextView mBtnSign;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new AdapterDate on every record fetch; only the one set on gvDate is shown.
     */
    private AdapterDate adapterDate;


    private TextView tvYear;
    private InnerGridView gvWeek;
    private InnerGridView gvDate;

    @Override
    protected int getLayoutId() {
        return R.layout.home_sign_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView)findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mTitleBar.setTitleMainText("签到");
        mTvRule = (SuperTextView)findViewById(R.id.tv_rule);
        mTvRule.setOnClickListener(this);
        mTvCount = (TextView)findViewById(R.id.tv_count);
        mBtnSign = (SuperTextView)findViewById(R.id.btn_sign);
        mBtnSign.setOnClickListener(this);
        tvYear = (TextView) findViewById(R.id.tvYear);
        gvWeek = (InnerGridView) findViewById(R.id.gvWeek);
        gvDate = (InnerGridView) findViewById(R.id.gvDate);

        // The year and month header comes from DateUtil when the view is built and does not change
        // while the screen is open.
        tvYear.setText(DateUtil. getCurrentYearAndMonth());
         /*绑定周adapter*/
        AdapterWeek oAdapterWeek = new AdapterWeek(mContext);
        gvWeek.setAdapter(oAdapterWeek);
        // This adapter is not attached here; gvDate gets its adapter only once userSignRecord
        // answers.
        adapterDate = new AdapterDate(mContext);


        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        userSignRecord();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView){
            finish();
        } else if (v == mTvRule){
            // The rule text is fixed here and states 10 points per sign-in, the same factor used
            // for the points line in userSignRecord.
            new XPopup.Builder(mContext)
                    .asConfirm("活动规则", "        签到周期为一个月，每完成一轮签到，自动开启新的周期，漏签无法补签,每次签到10积分！","取消", "确定",
                            null, null,true).show();
        } else if (v == mBtnSign){
           userSign();
        }
    }

    /**
     * Fetches the record and redraws the button, points text and date grid; both initData and a
     * successful userSign end up here.
     */
    private void userSignRecord(){
        CCApi.getInstance().userSignRecord(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                Data data  = (Data) response.getData();
                // A response with no data (e.g. the sign-in has lapsed) leaves the screen as it was.
                if (data == null) {
                    return;
                }
                data.getDay();

                int state =  data.getState();//0未签到 1今日已签到 2本轮已完成
                // State 0 leaves the button clickable; 1 and 2 grey it and make it unclickable, so
                // a second sign-in cannot be sent. Any other value leaves the button as it was.
                if (state == 0){
                    mBtnSign.setText("立即签到");
                    mBtnSign.setSolid(getResources().getColor(R.color.yellow_deep));
                    mBtnSign.setClickable(true);
                }else if(state == 1){
                    mBtnSign.setText("今日已签到");
                    mBtnSign.setSolid(getResources().getColor(R.color.yellow_toolbar_shadow));
                    mBtnSign.setClickable(false);
                }else if(state == 2){
                    mBtnSign.setText("已完成本轮签到");
                    mBtnSign.setSolid(Color.parseColor("#FCA38F"));
                    mBtnSign.setClickable(false);
                }
                if(data.getSignTimes() != null){
                    List<String> signIn = data.getSignTimes();
                    Log.d("yyyww", "onSuccess: "+signIn.size());
                    // Points are ten per recorded day; for example, four entries in signTimes show
                    // "本月已获得40积分".
                    mTvCount.setText("本月已获得"+signIn.size()*10+"积分");
                    // The signed days are handed to a new date adapter so the grid marks them.
                    adapterDate = new AdapterDate(mContext,signIn);
                    gvDate.setAdapter(adapterDate);

                }else {
                    // With no sign-in list the grid is rebuilt with no days marked, and the points
                    // text keeps its previous value.
                    adapterDate = new AdapterDate(mContext);
                    gvDate.setAdapter(adapterDate);

                }

            }

            // A failed record fetch leaves the screen as it was.
            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    /**
     * Sends today's sign-in. Only a response whose flag is true triggers a record refresh; a false
     * flag or a failure changes nothing on screen.
     */
    private void userSign(){
        CCApi.getInstance().userSign(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()){
                    userSignRecord();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }
}
