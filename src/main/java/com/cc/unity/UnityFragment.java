/*
 * Hosts three child pages (info, book and famous) in a NoScrollViewPager and drives them from
 * three tab TextViews acting as a segmented control. initData must run first: it calls initView to
 * bind the views, fills the shared fragments list in page order, attaches a FragmentPagerAdapter
 * over the child fragment manager and then paints the initial tab. A tab tap calls setCurrentItem,
 * the pager reports onPageSelected, and setCurrentNavigationTab restyles the tabs, so the
 * highlight follows the pager rather than the click. An event-bus message with the news code jumps
 * back to page 0.
 */
package com.cc.unity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.view.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯fragment
 */
@Route(path = "/unity/UnityFragment")
public class UnityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab labels whose index in onClick and setCurrentNavigationTab is 0, 1 and 2, matching the
     * page order in fragments.
     */
    private TextView mTagInfo, mTagBook, mTagFamous;
    /**
     * Separators that setCurrentNavigationTab hides next to the selected tab.
     */
    private View vOne, vTwo;
    private NoScrollViewPager mViewPager;
    /**
     * Page order is insertion order: info is page 0, book is page 1, famous is page 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment mUnityInfoFragment, mUnityBookFragment, mUnityFamousFragment;
    private LinearLayout mTitleLinear;

    /**
     * The child fragments are fetched once here, so the pager always shows these same instances.
     */
    public UnityFragment() {
        mUnityInfoFragment = ArouterFragmentUtils.getUnityInfoFragment();
        mUnityBookFragment = ArouterFragmentUtils.getUnityBookFragment();
        mUnityFamousFragment = ArouterFragmentUtils.getUnityFamousFragment();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true to opt into the base class's event-bus handling; messages arrive in
        // onEventBusCome below.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unity_fragment;
    }

    @Override
    protected void initData() {
        // Must come first, since everything below uses the views it binds.
        initView();

        fragments.add(mUnityInfoFragment);
        fragments.add(mUnityBookFragment);
        fragments.add(mUnityFamousFragment);

        // With 3 pages the limit is 3 - 1 = 2, so from any page the other two stay within range
        // and are kept alive instead of being destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, so each prebuilt instance is handed over once and then reused.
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

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls from onClick or the event bus, so
                // every page change restyles the tabs here.
                setCurrentNavigationTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager does not report the initial page, so page 0 is styled by hand.
        setCurrentNavigationTab(0);
    }

    /**
     * Resets all three tabs to red text with no background and shows both separators, then
     * highlights only the chosen tab in white on radiu_red_five. Position 0 hides vOne, 1 hides
     * both vOne and vTwo, and 2 hides vTwo. Any other position leaves every tab in its unselected
     * style.
     */
    private void setCurrentNavigationTab(int position) {
        vOne.setVisibility(View.VISIBLE);
        vTwo.setVisibility(View.VISIBLE);
        mTagInfo.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        mTagBook.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        mTagFamous.setTextColor(getResources().getColor(R.color.title_bar_red_bg));
        mTagInfo.setBackgroundResource(0);
        mTagBook.setBackgroundResource(0);
        mTagFamous.setBackgroundResource(0);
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
    public void initImmersionBar() {
        // Keeps a dark-font status bar and a white navigation bar with dark icons, to suit the
        // white title bar set in initView.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Looks views up in the base class's inflated view, so it must not run before that view
     * exists, and it must finish before setCurrentNavigationTab or onClick touch these fields.
     */
    public void initView() {
        vOne = view.findViewById(R.id.unity_view_one);
        vTwo = view.findViewById(R.id.unity_view_two);

        mTagInfo = view.findViewById(R.id.tag_info);
        mTagInfo.setOnClickListener(this);
        mTagBook = view.findViewById(R.id.tag_book);
        mTagBook.setOnClickListener(this);
        mTagFamous = view.findViewById(R.id.tag_famous);
        mTagFamous.setOnClickListener(this);

        mViewPager = view.findViewById(R.id.view_pager);

        // Emptied to a one-pixel white strip: no left drawable and an empty title.
        TitleBarView mToolbar = view.findViewById(R.id.titleBar);
        mToolbar.setLeftTextDrawable(null);
        mToolbar.setTitleMainText("");
        // 设置TitleBar高度
        mToolbar.setHeight(1);
        // 设置背景色
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity; the pager change then restyles the tabs through
        // onPageSelected.
        if (v == mTagInfo) {
            mViewPager.setCurrentItem(0);
        } else if (v == mTagBook) {
            mViewPager.setCurrentItem(1);
        } else if (v == mTagFamous) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onEventBusCome(EventMessage event) {
        String code = event.getCode();
        // Any other code is ignored.
        if ("EVENT_CODE_APP_TAB_UNITY_NEWS".equals(code)) {
            //切换通讯-新闻
            mViewPager.setCurrentItem(0);
        }
    }
}
