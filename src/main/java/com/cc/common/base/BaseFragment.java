/*
 * A fragment is dispatched as visible only when three things hold: its view is prepared (set after
 * initData in onViewCreated, cleared in onDestroyView), it is resumed, and it and every ancestor
 * have a true user-visible hint and are not hidden. isLoaded is never reset, so loadData runs once
 * per instance even when the view is created again, while initImmersionBar and onVisible run on
 * every dispatch. Each dispatch also passes down to child BaseFragments that meet the same checks.
 * Subclasses opt into EventBus through isRegisterEventBus, which registers when the view is
 * created and unregisters when it is destroyed.
 */
package com.cc.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.common.R;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates the layout and runs initData; loadData runs once, the first time the fragment becomes
 * visible, and onVisible each time it does (page selected, shown again, or resumed while shown).
 * A fragment inside another one is visible only while its parent is.
 */
public abstract class BaseFragment extends Fragment {

    public Activity mContext;
    public View view;
    public Typeface typeface;

    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the host must be an Activity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 inflates nothing, and onCreateView then returns null.
        if (getLayoutId() != 0)
            view = inflater.inflate(getLayoutId(), container, false);
        // The simhei font is loaded for every fragment and exposed as typeface for subclasses.
        typeface = ResourcesCompat.getFont(mContext, R.font.simhei);
        if (isRegisterEventBus())
            EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Set only after initData, so setUserVisibleHint and onHiddenChanged cannot dispatch
        // before the view is initialised.
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared && isResumed() && isReallyVisible())
            dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isPrepared && isResumed() && isReallyVisible())
            dispatchVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No isPrepared check here, because onViewCreated has already run by the time onResume is
        // called.
        if (isReallyVisible())
            dispatchVisible();
    }

    private boolean isReallyVisible() {
        Fragment parent = getParentFragment();
        // A BaseFragment parent is checked recursively up the chain; any other parent is checked
        // only by its own hint and hidden state. For example, a child of a hidden parent returns
        // false even when its own hint is true.
        return getUserVisibleHint() && !isHidden() && (parent == null
                || (parent instanceof BaseFragment ? ((BaseFragment) parent).isReallyVisible() : parent.getUserVisibleHint() && !parent.isHidden()));
    }

    private void dispatchVisible() {
        if (!isLoaded) {
            isLoaded = true;
            loadData();
        }
        initImmersionBar();
        onVisible();
        // Children are reached through the child manager only while the fragment is added, and
        // each child is dispatched only if it passes the same checks.
        if (isAdded())
            for (Fragment child : getChildFragmentManager().getFragments())
                if (child instanceof BaseFragment && ((BaseFragment) child).isPrepared && child.isResumed() && ((BaseFragment) child).isReallyVisible())
                    ((BaseFragment) child).dispatchVisible();
    }

    public void initImmersionBar() {
    }

    public void onVisible() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
        // Cleared so visibility events between view destruction and re-creation cannot dispatch;
        // isLoaded is kept, so loadData does not run again.
        isPrepared = false;
    }
}
