/*
 * Shows the medal-and-pendant screen: a two-page pager holding the medal and pendant fragments, a
 * header with the user's photo and worn pendant, an unlocked-count label, and buttons to wear or
 * remove a pendant. initView binds the views and initData builds the pager and requests the user
 * summary through getMedalSum. The count label shows the medal or pendant total depending on
 * isMedal, which the tab clicks flip. A pendant-change event carries a comma-separated string
 * whose first field is the preview image and whose last field is the pendant id; the wear button
 * later sends that id. Unlock events reload the summary.
 */
package com.cc.personal;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.common.view.NoScrollViewPager;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description:    勋章与挂件
 */

@Route(path = "/personal/PersonalMedalAndPenDantActivity")
public class PersonalMedalAndPenDantActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarView mTitleBar;
    private TextView mBackView;

    private NoScrollViewPager mViewPager;
    private TextView tvMedal; //勋章
    private TextView tvPendant; //挂件

    private TextView tvMedalBg; //勋章背景

    private TextView tvPendantBg; //挂件背景


    /**
     * Filled in initData in the order medal, pendant, so pager index 0 is the medal page and 1 the
     * pendant page; onClick relies on these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment mMedalFragment = ArouterFragmentUtils.getPersonMedalFragment();
    private Fragment mPenDantFragment = ArouterFragmentUtils.getPersonPenDantFragment();

    private TextView tvMedalSum; //勋章总数

    private SuperTextView btnChangePandent; //更换挂件

    private SuperTextView btnCanclePandent; //取消挂件佩戴

    private int pandentId;

    private NiceImageView mImgPersonalPic;

    private NiceImageView mImgPersonalPicPendant;

    /**
     * Records which tab is showing, so a summary response that arrives after a tab switch writes
     * the matching count into tvMedalSum.
     */
    private boolean isMedal;

    /**
     * Last user summary; null until the first getUserInfoIndex success, which is why onClick
     * checks it before rewriting the count label.
     */
    private Data data;

    private LinearLayout linearBtn;  //挂件操作按钮

    /**
     * Changed only by the pendant-change event, so until one arrives the wear button shows a toast
     * and makes no request.
     */
    private int selectedPendantId = 10086; //选择挂件Id，10086 表示未选择

    @Override
    protected int getLayoutId() {
        return R.layout.personal_medal_activity;
    }

    @Override
    protected void initView() {

        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("勋章挂件");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The left text view is taken as the back view; clicks on it finish the activity.
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);

        mViewPager = findViewById(R.id.view_pager);
        tvMedal = findViewById(R.id.tv_medal);
        tvMedal.setOnClickListener(this);
        tvMedalBg = findViewById(R.id.tv_medal_bg);
        tvPendant = findViewById(R.id.tv_pendant);
        tvPendant.setOnClickListener(this);
        tvPendantBg = findViewById(R.id.tv_pendant_bg);

        mImgPersonalPic = findViewById(R.id.img_personal_pic);
        mImgPersonalPicPendant = findViewById(R.id.img_personal_pic_pendant);

        // The starting highlight matches the medal page selected in initData; onClick swaps these
        // two colours on each tab change.
        tvMedalBg.setBackgroundResource(R.color.title_bar_red_bg);
        tvPendantBg.setBackgroundResource(R.color.d5d5);

        tvMedalSum = findViewById(R.id.tv_medal_sum);

        btnChangePandent = findViewById(R.id.btn_change_pandent);
        btnChangePandent.setOnClickListener(this);

        btnCanclePandent = findViewById(R.id.btn_cancle_pandent);
        btnCanclePandent.setOnClickListener(this);

        linearBtn = findViewById(R.id.linear_btn);




    }

    @Override
    protected void initData() {
        fragments.add(mMedalFragment);
        fragments.add(mPenDantFragment);
        // The limit equals the page count (2), so both fragments stay attached and keep their
        // state while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // getItem hands out the instances already built above; FragmentPagerAdapter reattaches
        // fragments it has already added, so each position is asked for only once.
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
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

        });

        mViewPager.setCurrentItem(0);

        isMedal = true;

        // The pendant buttons are hidden on the medal tab; INVISIBLE rather than GONE keeps their
        // space, so the layout does not shift when tabs change.
        linearBtn.setVisibility(View.INVISIBLE);

        getMedalSum(); //展示勋章数量个挂件

    }

    /**
     * Fetches the user summary, keeps it in data, writes the count for the current tab and loads
     * the photo and worn pendant into the header. It is also called on the unlock event and after
     * a failed wear or remove, so the header returns to the server's state. A failure leaves data
     * and the views unchanged.
     */
    private void getMedalSum() {
        CCApi.getInstance().getUserInfoIndex(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                data = new Data();
                data = (Data) response.getData();
                // Example: if the user taps the pendant tab before the response arrives, isMedal
                // is already false and the label shows the pendant total.
                if (isMedal){
                    tvMedalSum.setText("已解锁勋章x"+data.getMedalSum());
                }else {
                    tvMedalSum.setText("已解锁挂件x"+data.getPendantSum());
                }


                GlideUtils.loadImg(mImgPersonalPic,R.mipmap.cc_logo,data.getUserPhoto());
                GlideUtils.loadImg(mImgPersonalPicPendant,R.mipmap.lucency_pandent,data.getUserPendant());
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    /**
     * The clicked view is matched by identity against the fields set in initView; other views fall
     * through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (v == tvMedal){
            mViewPager.setCurrentItem(0);
            linearBtn.setVisibility(View.INVISIBLE);

            // Before the first summary arrives data is null and the label keeps its previous text.
            if (data != null) {
                tvMedalSum.setText("已解锁勋章x"+data.getMedalSum());
            }

            isMedal = true;
            tvMedalBg.setBackgroundResource(R.color.title_bar_red_bg);
            tvPendantBg.setBackgroundResource(R.color.d5d5);
        }else if (v == tvPendant){

            linearBtn.setVisibility(View.VISIBLE);

            mViewPager.setCurrentItem(1);

            if (data != null) {
                tvMedalSum.setText("已解锁挂件x"+data.getPendantSum());
            }

            isMedal = false;
            tvMedalBg.setBackgroundResource(R.color.d5d5);
            tvPendantBg.setBackgroundResource(R.color.title_bar_red_bg);
        }else if (v == mBackView){
            finish();
        }else if (v == btnChangePandent){
            if (selectedPendantId == 10086){
                ToastUtils.showShort("请选择挂件！");
            }else {
                // The preview was already changed by the pendant-change event, so a failed request
                // reloads the summary to put back the pendant actually worn. A success whose flag
                // is false shows no message.
                CCApi.getInstance().setPandent(mContext, selectedPendantId, 1, new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {
                        if (response.isFlag()){
                            ToastUtils.showShort("挂件已佩戴");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {
                        ToastUtils.showShort("佩戴失败！");
                        getMedalSum();
                    }
                });
            }

        }else if (v == btnCanclePandent){
            // The preview is cleared before the request; a failed call reloads the summary, which
            // shows the worn pendant again.
            mImgPersonalPicPendant.setImageResource(R.mipmap.lucency_pandent);
            // If the server answers with flag false, onSuccess shows nothing and the cleared
            // preview stays in place.
            CCApi.getInstance().setPandent(mContext, 0, 2, new DataBeanResponseHandler() {
                @Override
                public void onSuccess(int statusCode, DataBean response) {
                    if (response.isFlag()){
                        ToastUtils.showShort("已取消挂件佩戴");
                    }
                }

                @Override
                public void onFailure(int statusCode, Exception e) {
                    ToastUtils.showShort("取消失败！");
                    getMedalSum();
                }
            });
        }
    }
    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed for onEventBus to receive the unlock and pendant-change messages.
        return true;
    }

    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);

        // Codes are compared as strings; any other code is ignored after the base class has
        // handled it.
        switch (event.getCode()) {
            case "EVENT_CODE_PERSONAL_MEDAL_LOCK_SUCCEED":
                Log.d("kaige66", "onEventBus: 走了吗？");
                // An unlock changes the medal count, so the summary is fetched again.
                getMedalSum();
                break;

            case "EVENT_CODE_PERSONAL_PANDENT_CHANGE":

                //数据格式：图片地址,...,挂件Id
                List<String> listUrl = Arrays.asList(((String) event.getData()).split(","));


                GlideUtils.loadImg(mImgPersonalPicPendant,listUrl.get(0));


                // Only the local selection changes here; nothing is sent to the server until the
                // wear button is pressed.
                selectedPendantId = Integer.valueOf(listUrl.get(listUrl.size()-1));



                break;
        }

    }
}
