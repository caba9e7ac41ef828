/*
 * Shows the user's works in a three-column grid. initView sets up the title bar, back button,
 * adapter and item clicks, and initData fetches the works. The fetch callback stores the result in
 * the list field and gives that same list to the adapter, so a click position indexes the item
 * that was drawn. A click on an item with a positive score and a workScores string opens
 * CollegeWorkSourcesActivity with that item's data. The nested ImageLoader lets an XPopup image
 * viewer load pictures through Glide.
 */
package com.cc.personal;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cc.college.CollegeWorkSourcesActivity;
import com.cc.common.base.BaseActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.personal.adapter.PersonalInstituteBookAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.List;

@Route(path = "/personal/PersonalInstituteBookActivity")
public class PersonalInstituteBookActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackView;
    private TitleBarView mTitleBar;

    private PersonalInstituteBookAdapter adapter;
    private RecyclerView recy;
    private LinearLayout linearNull;
    /**
     * Null until the fetch succeeds, then it is the very list the adapter holds. The click handler
     * reads it by position.
     */
    private List<Data> list;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_institute_book_activity;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleBar.setHeight(1);

        mBackView = findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);



        adapter = new PersonalInstituteBookAdapter(mContext);
        recy = findViewById(R.id.recy_institute_book);
        // With three columns, position 4 appears in row 2, column 2.
        recy.setLayoutManager(new GridLayoutManager(this, 3));
        recy.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Data item = PersonalInstituteBookActivity.this.list.get(position);
                // An item with score 0 gets only a notice popup. The check below opens details only
                // when both the score and the data are present, so each tap does at most one of
                // the two.
                if (item.getWorkScore() == 0) {
                    //弹窗
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "您是0分哦！要加油啊！",
                                    "", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    }, null, false)
                            .show();
                }
                //有图,有分，跳转页面
                if (item.getWorkScores() != null && item.getWorkScore() > 0) {
                    // The check requires a score above 0, so a score-0 item never reaches this
                    // branch even when workScores is set.
                    Log.d("kikkk", "onItemChildClick: " + item.getWorkScores());
                    String str = item.getWorkScores();
                    // The parsed list is only printed; the raw string is what gets passed on. If
                    // the string is not a JSON array, fastjson throws here and startActivity is
                    // never reached.
                    List<Integer> array = JSON.parseObject(str, List.class);
                    System.out.println(array);
                    Log.d("kikkk", "onItemChildClick: " + item.getWorkScore());

                    Intent intent = new Intent(PersonalInstituteBookActivity.this, CollegeWorkSourcesActivity.class);

                    // CollegeWorkSourcesActivity reads these three extras by these keys.
                    intent.putExtra("workScores", str);
                    intent.putExtra("workImage", item.getDealImageUrl());
                    intent.putExtra("score", item.getWorkScore());
                    startActivity(intent);

                } else {
                    Log.d("kikkk", "onItemChildClick: ");
                }

            }

        });

        // Sets a light status-bar font and a white navigation bar; keyboardEnable(false) leaves
        // window resizing for the keyboard to the activity's own settings.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();

    }

    @Override
    protected void initData() {
        // The works are fetched once, when the data is initialised; nothing else here reloads
        // them.
        getUserWorkList();

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }

    /*
    * 获取作品集
    * */
    private void getUserWorkList() {

        CCApi.getInstance().getUserWorkList(mContext, 2, 2, 1, 1000, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // setNewData replaces the adapter's whole content, and the same object is kept in
                // list, so clicks and the grid stay in step.
                list = (List<Data>) response.getData();
                Log.d("yw999", "onSuccess: " + list.size());

                adapter.setNewData(list);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // On failure the previous list and grid are left unchanged.
                ToastUtils.showShort("获取作品失败！");
            }
        });

    }


    /**
     * Static, so it holds no reference to the activity and can be handed to a popup independently
     * of it.
     */
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，可以savaveBitmap后的文件大小不对。
            Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL)).into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
