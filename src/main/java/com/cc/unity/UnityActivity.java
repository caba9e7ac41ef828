/*
 * Hosts three pages in a NoScrollViewPager: info, book and famous. Three tab TextViews and the
 * page listener keep the pager and the highlighted tab in step. A tab tap moves the pager, and the
 * page-selected callback then redraws the tabs, so the highlight logic sits in one place. The
 * fragments are fetched through ArouterFragmentUtils when the activity is constructed, and their
 * list order fixes each page's index. An event bus message can also send the pager back to the
 * first page.
 */
package com.cc.unity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/unity/UnityActivity")
public class UnityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mTitleLinear;
    private ImageView mBackView;
    private TextView mTagInfo, mTagBook, mTagFamous;
    private View vOne, vTwo;
    private NoScrollViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment mUnityInfoFragment;
    private Fragment mUnityBookFragment;
    private Fragment mUnityFamousFragment;

    /**
     * The fragments are created here, before any view exists, so initData only has to put them
     * into the list in page order.
     */
    public UnityActivity() {
        mUnityInfoFragment = ArouterFragmentUtils.getUnityInfoFragment();
        mUnityBookFragment = ArouterFragmentUtils.getUnityBookFragment();
        mUnityFamousFragment = ArouterFragmentUtils.getUnityFamousFragment();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unity_fragment;
    }

    @Override
    protected void initData() {
        // BaseActivity has already run initView, so mViewPager and the tabs are set by now.
        // List order fixes the page index: 0 info, 1 book, 2 famous; onClick and
        // setCurrentNavigationTab rely on these indices.
        fragments.add(mUnityInfoFragment);
        fragments.add(mUnityBookFragment);
        fragments.add(mUnityFamousFragment);
        // With a limit of 2 and only three pages, every page stays alive whichever one is shown,
        // so switching tabs never rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(2);

        mBackView = (ImageView) findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);

        // getItem serves fragments from the prebuilt list, and getCount follows its size, so
        // adding a page only takes another list entry plus a tab branch.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Only delegates; the base pager adapter reuses a fragment already held by the
            // fragment manager instead of calling getItem again.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and for setCurrentItem calls from onClick or the event bus,
                // so the tab highlight follows every page change.
                setCurrentNavigationTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener does not fire for the page that is current at setup, so the first tab is
        // highlighted here by hand.
        setCurrentNavigationTab(0);
    }


    /**
     * 改变当前显示的页面
     */
    private void setCurrentNavigationTab(int position) {
        // Every tab and both separator views are reset first, so only the selected tab ends up
        // highlighted, whatever was selected before.
        vOne.setVisibility(View.VISIBLE);
        vTwo.setVisibility(View.VISIBLE);
        mTagInfo.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        mTagBook.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        mTagFamous.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        // A resource id of 0 removes the background, which clears the red shape from a tab that is
        // no longer selected.
        mTagInfo.setBackgroundResource(0);
        mTagBook.setBackgroundResource(0);
        mTagFamous.setBackgroundResource(0);
        // vOne is hidden for positions 0 and 1 and vTwo for 1 and 2; for example, position 1 hides
        // both, while position 2 leaves vOne visible.
        if (position == 0) {
            mTagInfo.setTextColor(getResources().getColor(R.color.white));
            mTagInfo.setBackground(getResources().getDrawable(R.drawable.radiu_red_five));
            vOne.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            mTagBook.setTextColor(getResources().getColor(R.color.white));
            mTagBook.setBackground(getResources().getDrawable(R.drawable.radiu_red_five));
            vOne.setVisibility(View.INVISIBLE);
            vTwo.setVisibility(View.INVISIBLE);

        } else if (position == 2) {
            mTagFamous.setTextColor(getResources().getColor(R.color.white));
            mTagFamous.setBackground(getResources().getDrawable(R.drawable.radiu_red_five));
            vTwo.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void initView() {
        // These views must be found before initData runs, because initData and
        // setCurrentNavigationTab use them straight away.
        vOne = (View) findViewById(R.id.unity_view_one);
        vTwo = (View) findViewById(R.id.unity_view_two);
        mTagInfo = (TextView) findViewById(R.id.tag_info);
        mTagInfo.setOnClickListener(this);
        mTagBook = (TextView) findViewById(R.id.tag_book);
        mTagBook.setOnClickListener(this);
        mTagFamous = (TextView) findViewById(R.id.tag_famous);
        mTagFamous.setOnClickListener(this);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);

        // The shared title bar is cut down to a blank white strip one pixel high with no left
        // icon, because this layout draws its own back button and tabs.
        TitleBarView mToolbar = (TitleBarView) findViewById(R.id.titleBar);
        mToolbar.setLeftTextDrawable(null);
        mToolbar.setTitleMainText("");
        mToolbar.setHeight(1);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));

    }


    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the page-change listener then redraws the tabs.
        if (v == mTagInfo) {
            mViewPager.setCurrentItem(0);
        } else if (v == mTagBook) {
            mViewPager.setCurrentItem(1);
        } else if (v == mTagFamous) {
            mViewPager.setCurrentItem(2);
        } else if (v == mBackView) {
            finish();
        }
    }


    /**
     * Receiving this callback depends on isRegisterEventBus returning true; the base handler runs
     * first, and then this event code brings the first page back.
     */
    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);
        String code = event.getCode();
        if ("EVENT_CODE_APP_TAB_UNITY_NEWS".equals(code)) {
            mViewPager.setCurrentItem(0);
        }
    }
}
