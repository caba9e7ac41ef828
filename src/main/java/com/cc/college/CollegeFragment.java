/*
 * Hosts two child fragments in a NoScrollViewPager, the open class page at index 0 and the cloud
 * class page at index 1, and keeps a pair of header tabs in step with the page shown. Clicks on
 * either the bar texts or the tag views, and event bus codes, pick a page. setTabBg repaints the
 * tabs for that index. The pager starts on index 1.
 */
package com.cc.college;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseApplication;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.view.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/college/CollegeFragment")
public class CollegeFragment extends BaseFragment implements View.OnClickListener {

    private List<Fragment> fragments = new ArrayList<>();
    private Fragment mOpenClassFragment;
    private Fragment mCloudClassFragment;
    private TextView tvBarOpenClass, tvBarCloudClass;
    private TextView mTagOpenClass;
    private TextView mTagCloudClass;

    private NoScrollViewPager mViewPager;

    /**
     * Both child fragments are obtained once per instance and handed to the pager's adapter in
     * initData, which returns these same objects.
     */
    public CollegeFragment() {
        mOpenClassFragment = ArouterFragmentUtils.getCollegeOpenClassFragment();
        mCloudClassFragment = ArouterFragmentUtils.getCollegeCloudClassFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_frgment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Must come first: it looks up the pager and the tab views, which the code below and
        // setTabBg use straight away.
        initView(view);
        // The order of these adds fixes the indices that onClick, setTabBg and the event codes
        // rely on: 0 is open class, 1 is cloud class.
        fragments.add(mOpenClassFragment);
        fragments.add(mCloudClassFragment);

        // With a limit of 2, both pages stay attached off screen, so switching tabs does not
        // rebuild either child fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // Only onPageSelected is used, so the highlight follows every page change, including ones
        // made through setCurrentItem.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTabBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tabs are painted directly here, and again in onEventBusCome, because ViewPager fires
        // onPageSelected only when the page actually changes, not when setCurrentItem targets the
        // page already shown.
        setTabBg(1);
        mViewPager.setCurrentItem(1);
        Log.d("ywqq66", "initData: "+BaseApplication.getWIDTH());
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
    }

    public void initView(View view) {
        mTagOpenClass = view.findViewById(R.id.tag_open_class);
        mTagOpenClass.setOnClickListener(this);
        mTagCloudClass = view.findViewById(R.id.tag_cloud_class);
        mTagCloudClass.setOnClickListener(this);
        mViewPager = view.findViewById(R.id.view_pager);

        tvBarOpenClass = view.findViewById(R.id.college_bar_open_class);
        tvBarOpenClass.setOnClickListener(this);
        tvBarCloudClass = view.findViewById(R.id.college_bar_cloud_class);
        tvBarCloudClass.setOnClickListener(this);
        TitleBarView mToolbar = view.findViewById(R.id.titleBar);
        mToolbar.setLeftTextDrawable(null);
        // An empty title, no left drawable and a height of 1 leave this title bar taking almost no
        // space.
        mToolbar.setHeight(1);
        mToolbar.setTitleMainText("");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onClick(View v) {

        // The bar text and the tag view for the same page map to the same index.
        if (v == tvBarOpenClass || v == mTagOpenClass) {
            mViewPager.setCurrentItem(0);
        } else if (v == tvBarCloudClass || v == mTagCloudClass) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(EventMessage eventMessage) {
        String code = eventMessage.getCode();
        // These are three separate ifs, not else-ifs; the codes are distinct, so at most one
        // matches. The generic college code and the cloud code both select index 1, and the open
        // code selects index 0.
        if("EVENT_CODE_APP_TAB_COLLEGE_CLOUD".equals(code)){
            Log.d("987654", "onEventBusCome: 到我了吗云课堂？");
            mViewPager.setCurrentItem(1);
            setTabBg(1);
        }if("EVENT_CODE_APP_TAB_COLLEGE".equals(code)){
            Log.d("987654", "onEventBusCome: 到我了吗学院？");
            mViewPager.setCurrentItem(1);
            setTabBg(1);
        }if("EVENT_CODE_APP_TAB_COLLEGE_OPEN".equals(code)){
            Log.d("987654", "onEventBusCome: 到我了吗？公开课");
            mViewPager.setCurrentItem(0);
            setTabBg(0);
        }
    }

    /**
     * First resets both tabs to red text with no background, then gives only the chosen one white
     * text on the red rounded drawable. For example, setTabBg(1) highlights the cloud tab; any
     * index other than 0 or 1 leaves both tabs plain.
     */
    private void setTabBg(int position) {
        tvBarOpenClass.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        tvBarCloudClass.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        tvBarOpenClass.setBackgroundResource(0);
        tvBarCloudClass.setBackgroundResource(0);
        if (position == 0) {
            tvBarOpenClass.setTextColor(getResources().getColor(R.color.white));
            tvBarOpenClass.setBackground(getResources().getDrawable(R.drawable.radiu_red_five));
        } else if (position == 1) {
            tvBarCloudClass.setTextColor(getResources().getColor(R.color.white));
            tvBarCloudClass.setBackground(getResources().getDrawable(R.drawable.radiu_red_five));
        }
    }
}
