/*
 * A fragment on BaseFragment with fields like the works activity's. It implements the base hooks
 * and the click listener with empty bodies and returns 0 from getLayoutId. No views are looked up
 * or bound.
 */
package com.cc.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseFragment;

/**
 * Carries no route: /personal/PersonalInstituteBookActivity is the activity's.
 */
public class PersonalInstituteBookFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mBackView;
    private TitleBarView mTitleBar;

    private GridView gvInsBook;
    private LinearLayout linearNull;
    private RecyclerView mRecyclerView;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        // 0 is returned here, not a layout resource id.
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initImmersionBar() {

    }
}
