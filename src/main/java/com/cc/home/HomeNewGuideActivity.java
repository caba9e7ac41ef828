/*
 * Shows a two-level expandable guide list built from a JSON file bundled in the app's assets.
 * initView sets up the title bar and the vertical list, and gives the list an adapter that starts
 * with no data. initData reads and parses the asset, turns each parsed entry into a header item
 * with one child per content string, and hands the finished tree to the adapter. The title bar's
 * left text closes the screen.
 */
package com.cc.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.cc.common.base.BaseActivity;
import com.cc.home.adapter.HomeNewGuideExpandableAdapter;
import com.cc.home.entry.Level0Item;
import com.cc.home.entry.Level1Item;
import com.cc.home.entry.NewGuideBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/HomeNewGuideActivity")
public class HomeNewGuideActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private RecyclerView mRecyclerView;
    private HomeNewGuideExpandableAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = (TitleBarView)findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("新人指南");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setOnLeftTextClickListener(this);

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter begins empty and is filled only by setNewData in initData, which relies on
        // mAdapter having been created here first.
        mAdapter = new HomeNewGuideExpandableAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        // A missing asset or malformed JSON is caught below and leaves list null, so the screen
        // stays empty instead of crashing.
        List<NewGuideBean> list = null;
        try {
            String jsonStr =  ResourceUtils.readAssets2String("newPeoples.json");
            list = GsonUtils.fromJson(jsonStr, GsonUtils.getListType(NewGuideBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == list){
            return;
        }
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Each entry's name becomes one header; for example, an entry with three content strings
        // yields one Level0Item holding three Level1Item children.
        for (int i = 0; i < list.size(); i++) {
            NewGuideBean data = list.get(i);
            Level0Item lv0 = new Level0Item(data.getName());
            List<String> chaList = data.getContent();
            for (int j = 0; j < chaList.size(); j++) {
                String chaBean = chaList.get(j);
                Level1Item lv1 = new Level1Item(chaBean);
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        mAdapter.setNewData(res);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by identity against the title bar's left text view, the only view
        // this listener was registered on.
        if (v == mTitleBar.getTextView(Gravity.LEFT)){
            finish();
        }
    }
}
