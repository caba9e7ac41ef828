/*
 * Shows a list of the user's submitted works, fetched from the server, and reacts to taps inside
 * each row. initView sets up the title bar, the vertical RecyclerView with its adapter, and the
 * row-child click listener. initData starts getUserWorkList, whose success callback either fills
 * the adapter or swaps in the empty-state layout. Tapping a row's picture opens a full-screen
 * XPopup viewer fed by the nested ImageLoader. Tapping its score area either shows a zero-score
 * prompt or opens CollegeWorkSourcesActivity with the row's score data as extras.
 */
package com.cc.personal;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cc.common.base.BaseActivity;
import com.cc.college.CollegeWorkSourcesActivity;
import com.cc.common.view.NiceImageView;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.personal.adapter.PersonalMyStudyAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lzy.ninegrid.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by the path string
 * without referencing the class.
 */
@Route(path = "/personal/PersonalMyStudyActivity")
public class PersonalMyStudyActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mTitleBar;
    /**
     * Left text view of the title bar; onClick compares the clicked view with it to close the
     * screen.
     */
    private TextView mBackView;
    private PersonalMyStudyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Empty-state layout, shown in place of the list when the server returns no works.
     */
    private LinearLayout linearNull;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_my_study_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("我的学习");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        linearNull=(LinearLayout)findViewById(R.id.my_study_null);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical linear layout manager gives one work per row, top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PersonalMyStudyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();


        // Fires only for child views that the adapter registered as clickable. Each branch below
        // is chosen by comparing the clicked view with the views found at the same position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Data data = mAdapter.getItem(position);
                // Both lookups use the tapped position, so identity comparison with view tells the
                // picture from the score area.
                NiceImageView picImage=(NiceImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.pic);
                LinearLayout linearSource= (LinearLayout) mAdapter.getViewByPosition(mRecyclerView,position,R.id.linaer_source);
                if (view==picImage){
                    // The work image field holds comma-separated URLs. For example, "a.jpg,b.jpg"
                    // splits into two entries, and a value with no comma gives a single entry.
                    String picUrls=data.getWorkImageUrl();
                    List<String> picList = Arrays.asList(picUrls.split(","));
                    final List<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        String url=picList.get(i);
                        ImageInfo info= new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                    // The viewer shows the first picture of the list.
                    new XPopup.Builder(mContext).
                            asImageViewer(picImage, picList.get(0),  new ImageLoader()).show();

                }
                if (view==linearSource){
                        // A score of 0 shows a prompt only; the check below then fails and
                        // nothing else opens.
                        if (data.getWorkScore()==0){
                            new XPopup.Builder(mContext).asConfirm("提示", "您是0分哦！要加油啊！", "",
                                    "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }, null, false)
                                    .show();

                        }
                    // The score detail opens only when a score string exists and the total is
                    // above zero. A null score string with a positive total reaches the log-only
                    // else branch.
                    if (data.getWorkScores()!=null&&data.getWorkScore()>0){
                        Log.d("kikkk", "onItemChildClick: "+data.getWorkScores());
                        String str=data.getWorkScores();
                        // The score string is read as a JSON array; for example, "[3,5,2]" becomes
                        // a three-element list, which is printed.
                        List<Integer> workScores = JSON.parseObject(str, List.class);
                        System.out.println(workScores);

                        Log.d("kikkk", "onItemChildClick: "+data.getWorkScore());

                        // The detail screen gets the raw score string, the getDealImageUrl value
                        // and the total score under the keys workScores, workImage and score.
                        Intent intent=new Intent(PersonalMyStudyActivity.this,CollegeWorkSourcesActivity.class);
                        intent.putExtra("workScores",str);
                        intent.putExtra("workImage",data.getDealImageUrl());
                        intent.putExtra("score",data.getWorkScore());
                        startActivity(intent);
                    }else {
                        Log.d("kikkk", "onItemChildClick: ");
                    }



                }
            }
        });

    }


    @Override
    protected void initData() {
        getUserWorkList();

    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }


    /**
     * Requests the work list with the fixed arguments 2, 2, 1 and 1000. The failure callback
     * leaves the screen as it is.
     */
    private void getUserWorkList(){
        CCApi.getInstance().getUserWorkList(mContext,2,2,1,1000, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The response data is cast to a list of Data. An empty list shows the empty-state
                // layout and hides the list without touching the adapter's data.
                final List<Data> list= (List<Data>) response.getData();
                Log.d("yw999", "onSuccess: "+list.size());
                if (list.size()==0){
                    linearNull.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }else {
                    linearNull.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // setNewData replaces the adapter's whole list rather than appending to it.
                    mAdapter.setNewData( list);
                    Log.d("mystudy", "onSuccess: "+mAdapter.getData().size());
                }


            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }
    /**
     * Image loader used by the XPopup viewer. loadImage draws each image at its original size,
     * with the launcher icon as a placeholder, and getImageFile downloads the image to a file.
     */
    public static class ImageLoader implements XPopupImageLoader{
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until Glide finishes the download. Any
                // exception is printed, and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

}
