/*
 * Registers an ARouter fragment that only inflates layout_replace_fragment; its data-loading, init
 * and immersion-bar hooks are all empty, so it shows a static layout.
 */
package com.cc.shopping;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cc.common.base.BaseFragment;

@Route(path = "/shopping/ShoppingReplaceFragment")
public class ShoppingReplaceFragment extends BaseFragment {

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_replace_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initImmersionBar() {

    }
}
