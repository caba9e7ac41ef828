/*
 * Screen listing teachers in a vertical RecyclerView. initView sets up the title bar, the back
 * button and the list with a HomeTeacherDonAdapter. initData fetches the teachers through
 * CCApi.getTeacherDon and hands the result to that adapter. The adapter is created in initView and
 * filled later by the asynchronous callback, so initView must have run before the response
 * arrives.
 */
package com.cc.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.SpacesItemDecoration;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.home.adapter.HomeTeacherDonAdapter;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;

import java.util.List;

/**
 * 我的恩师
 */
@Route (path = "/home/HomeTeacherDonActivity")
public class HomeTeacherDonActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBackView;
    private TitleBarView mTitleBar;
    private RecyclerView recyTeacherDon;
    private HomeTeacherDonAdapter mTAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.home_teacher_don_activity;
    }


    @Override
    protected void initView() {
        mTitleBar=findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setHeight(1);
        //返回
        mBackView = findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);

        mTAdapter = new HomeTeacherDonAdapter();
        recyTeacherDon=findViewById(R.id.recy_teacher_don);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTeacherDon.setLayoutManager(manager);
        // Passes a spacing value of 30 to SpacesItemDecoration, which puts space between the
        // teacher rows.
        recyTeacherDon.addItemDecoration(new SpacesItemDecoration(30));
        recyTeacherDon.setAdapter(mTAdapter);
    }

    @Override
    protected void initData() {

        CCApi.getInstance().getTeacherDon(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> lists = (List<Data>)response.getData();
                // setNewData replaces the adapter's rows with the fetched list, so a repeated load
                // does not append duplicates.
                mTAdapter.setNewData(lists);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // On failure the list keeps whatever rows it already had, which is none on the
                // first load.
                ToastUtils.showShort("获取讲师失败！");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen.
        if(v==mBackView){
            finish();
        }
    }
}
