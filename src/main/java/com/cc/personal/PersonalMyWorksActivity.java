/*
 * Shows the current user's community posts as a vertical list, or an empty-state layout when there
 * are none. initView sets up the title bar's back button and the RecyclerView, with up-fetch
 * enabled on its adapter. initData calls communityInfoList, which sends the user id from UserDao.
 * On success it fills the adapter; on failure it shows a short toast.
 */
package com.cc.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.personal.adapter.PersonalMyWorksAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

@Route(path = "/personal/PersonalMyWorksActivity")
public class PersonalMyWorksActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private TextView mBackView;
    private PersonalMyWorksAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Empty-state layout, swapped with the RecyclerView depending on whether the server returned
     * any posts.
     */
    private LinearLayout linearNull;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_my_works_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("作品集");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        linearNull=(LinearLayout)findViewById(R.id.my_work_null);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PersonalMyWorksAdapter();
        // Turns on BaseQuickAdapter's up-fetch behaviour, which loads when the list reaches its
        // top.
        mAdapter.setUpFetchEnable(true);
        mRecyclerView.setAdapter(mAdapter);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();


    }

    @Override
    protected void initData() {
        communityInfoList();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }

    private void communityInfoList() {
        // Sends the fixed arguments 1 and 1000 plus the user id. Adding "" turns the id returned
        // by getUerId into the string this call takes.
        CCApi.getInstance().communityInfoList(mContext, 1, 1000,UserDao.getInstance().getUerId()+"" , new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> list = (List<Data>) response.getData();
                // A non-empty result hides the empty layout and replaces the adapter's list; an
                // empty result shows the empty layout and hides the list.
                if (list.size() > 0) {
                    linearNull.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(list);
                } else {
                    linearNull.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // Only a toast is shown; the list and the empty layout keep the visibility they
                // had before the request.
                ToastUtils.showShort("获取作品失败！");
            }
        });
    }
}
