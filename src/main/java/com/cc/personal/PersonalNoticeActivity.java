/*
 * Shows the user's messages by merging two server lists, comments and handle records, into one
 * list for a single adapter. initView sets up the title bar and a vertical RecyclerView. initData
 * calls getNoticeContent, whose success callback parses the raw JSON with Gson into
 * PushNoticeCommentBean. It then maps both sublists into CommentsBean entries and hands them to
 * the adapter. A failed request shows a short toast and leaves the list as it was.
 */
package com.cc.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.CommentsBean;
import com.cc.data.bean.PushNoticeCommentBean;
import com.cc.http.CCApi;
import com.cc.http.callback.RawResponseHandler;
import com.cc.personal.adapter.PersonalNoticeAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal/PersonalNoticeActivity")
public class PersonalNoticeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView  mBackView;
    /**
     * Single adapter holding both kinds of messages; each entry's handle flag records which server
     * list it came from.
     */
    private PersonalNoticeAdapter personalNoticeAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_notice_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("我的消息");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        personalNoticeAdapter = new PersonalNoticeAdapter();
        mRecyclerView.setAdapter(personalNoticeAdapter);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

    }

    @Override
    protected void initData() {
     getNoticeContent();

    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }
    
    /**
     * Fetches comments and handle records in one request and reads the raw response string itself,
     * rather than a pre-parsed bean.
     */
    private void getNoticeContent() {
        CCApi.getInstance().getCommentAndHandle(mContext, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Log.d("666699336", "onSuccess: "+response);
                Gson gson = new Gson();
                // Gson maps the JSON onto PushNoticeCommentBean by field name. The response is
                // expected to carry a data object with comment and handle arrays, because both
                // lists are read directly below.
                PushNoticeCommentBean pushNoticeCommentBean = gson.fromJson(response, PushNoticeCommentBean.class);
                List<CommentsBean> list=new ArrayList<>();
                final List<PushNoticeCommentBean.DataBean.CommentBean> listC = pushNoticeCommentBean.getData().getComment();
                final List<PushNoticeCommentBean.DataBean.HandleBean> listH=pushNoticeCommentBean.getData().getHandle();

                // Comments go first in the merged list, in server order. Each is flagged with
                // setHanlde(false) and carries images but no type.
                if (listC.size()>0){
                    for (int i = 0; i <listC.size() ; i++) {
                        CommentsBean commentsBean=new CommentsBean();
                        commentsBean.setName(listC.get(i).getName());
                        commentsBean.setImages(listC.get(i).getImages());
                        commentsBean.setContent(listC.get(i).getContent());
                        commentsBean.setHanlde(false);
                        commentsBean.setTime(listC.get(i).getTime());
                        list.add(commentsBean);
                    }
                }
                // Handle records follow the comments, flagged true and carrying a type instead of
                // images. For example, 2 comments and 3 handle records give 5 rows: indexes 0–1
                // are comments and 2–4 are handle records.
                if (listH.size()>0){
                    for (int i = 0; i <listH.size() ; i++) {
                        CommentsBean commentsBean=new CommentsBean();
                        commentsBean.setName(listH.get(i).getName());
                        commentsBean.setType(listH.get(i).getType());
                        commentsBean.setContent(listH.get(i).getContent());
                        commentsBean.setHanlde(true);
                        commentsBean.setTime(listH.get(i).getTime());
                        list.add(commentsBean);
                    }
                }



                // The merged list replaces whatever the adapter held, so calling this again does
                // not duplicate rows.
                personalNoticeAdapter.setNewData(list);
                
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("获取消息失败！");
            }
        });
    }
    

}
