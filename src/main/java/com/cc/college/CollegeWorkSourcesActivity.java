/*
 * Shows a homework score screen. It takes the total score, a JSON array of per-item scores and an
 * image URL from the launching intent. setSource colours the score panel by score band, shows the
 * number and loads the image. The submit button publishes a community post whose text embeds the
 * score and whose image is the homework image. communityInfoPublish shows a progress indicator and
 * reports the server's answer in a toast. The per-item scores are parsed into the shared list
 * field, which MyAdapter reads for its count and cells.
 */
package com.cc.college;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.base.BaseApplication;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;

import java.util.List;

public class CollegeWorkSourcesActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mBackView;
    private ImageView iv;
    private RelativeLayout linearLayout;
    private TextView tvSource;
    /**
     * Holds the parsed per-item scores set by setSource; MyAdapter reads it for both its size and
     * its cell values.
     */
    private List<Integer> list;
    private MyAdapter myAdapter;
    private SuperTextView tvSubmit;
    private LinearLayout linearSource;

    @Override
    protected int getLayoutId() {
        return R.layout.college_worksources;
    }

    @Override
    protected void initView() {

        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("我的作业分数");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        iv = (ImageView) findViewById(R.id.iv_personal_worksources_pic);
        linearLayout = (RelativeLayout)findViewById(R.id.linear_so);
        tvSource = (TextView)findViewById(R.id.tv_source);
        tvSubmit = (SuperTextView)findViewById(R.id.btn_submit_book);
        linearSource = (LinearLayout)findViewById(R.id.linear_source);
    }

    private int width,height;

    private LinearLayout.LayoutParams layoutParams;


    @Override
    protected void initData() {
        Log.d("yy556", "initView: "+BaseApplication.getWIDTH());

        Intent intent = getIntent();
        String workScores = intent.getStringExtra("workScores");
        String image = intent.getStringExtra("workImage");

        // Defaults to 0 when the "score" extra is missing, which falls into the lowest band in
        // setSource.
        int sorce = intent.getIntExtra("score",0);
        setSource(workScores, image, sorce);

        // The listener captures the score and image read here, so later clicks post these same
        // values.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = "我获得了"+sorce+"分的成绩！";
                communityInfoPublish(content,image);
            }
        });

    }


    private void getUserWorkList(){

        CCApi.getInstance().getUserWorkList(mContext, 2, 2, 1, 1000,
                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, DataBean response) {
                        List<Data> list = (List<Data>) response.getData();
                        if(list.size()>0){
                            final Data data = list.get(0);
                            String workScores = data.getWorkScores();
                            List scoreList = JSON.parseObject(workScores, List.class);
                            int sorce = data.getWorkScore();
                            final String image = data.getDealImageUrl();
                            setSource(workScores, image, sorce);
                             tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String content = "我获得了"+sorce+"分的成绩！";
                                    communityInfoPublish(content,image);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Exception error) {

                    }
                });
    }


    /**
     * Picks the panel background by band. For example, 49 gives the low drawable, 65 the medium
     * one (at least 50 and under 80), and 80 or more the good one. Then it shows the score, parses
     * the per-item scores into the shared list and loads the image.
     */
    private void setSource(String workScores, String image, int sorce) {
        // background depends on the score band: below 50, 50 to 79, 80 and up
        if(sorce<50){
            linearSource.setBackground(getDrawable(R.mipmap.source_nogood));
        }
        if(sorce>=50){
            if(sorce<80){
                linearSource.setBackground(getDrawable(R.mipmap.source_medium));
            }else {
                linearSource.setBackground(getDrawable(R.mipmap.source_good));
            }
        }
        // Prefixing an empty string turns the int into text, so the int overload of setText is not
        // used as a resource id.
        tvSource.setText(""+sorce);
        // Replaces the shared list, so any adapter built afterwards reflects the latest scores.
        list = JSON.parseObject(workScores, List.class);

        Log.d("yy889", "setSource: "+list.size());
        myAdapter = new MyAdapter();
        GlideUtils.loadImg(iv,image);
    }




    @Override
    public void onClick(View view) {
        // Only the title bar's left text view closes the screen.
        if(view== mBackView){
            finish();
        }
    }

    /**
     * Posts the content and image as a community post of type 2. The progress indicator is
     * dismissed on success, on a false flag and on failure alike. On a false flag, the server's
     * message is shown in a long toast.
     */
    private void communityInfoPublish(String content, String images){
        showProgress();
        CCApi.getInstance().communityInfoPublish(mContext, 2, content, images, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The flag in the response decides between the success toast and showing the
                // server's own message.
                if(response.isFlag()){
                    dismissProgress();
                    ToastUtils.showShort("发布成功啦！请到首页/书学院/书友圈查看！");
                }else {
                    ToastUtils.showLong(""+response.getMsg());
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                dismissProgress();
            }
        });
    }
    /**
     * Caches a cell's text view on its recycled view, so getView skips repeated findViewById
     * calls.
     */
    class ViewHolder{
        TextView textView;
        RelativeLayout resoso;
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the entries of the shared score list, so it follows whatever setSource last
            // parsed.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
                // A new cell is inflated only when there is no recycled view; otherwise the holder
                // stored in the tag is reused.
                if (convertView == null){
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.college_worksources_gv_item,null);
                    holder = new ViewHolder();
                    holder.textView = (TextView)convertView.findViewById(R.id.tv_gv_item);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }


                // -1 marks an empty slot
                if(-1 != list.get(position)){
                    // Uses an empty-string prefix so the number is shown as text; for example, 8
                    // is shown as "8".
                    holder.textView.setText(""+list.get(position));
                }else {
                    // The text is cleared explicitly because a recycled view may still show an
                    // earlier cell's number.
                    holder.textView.setText("");
                }


            return convertView;
        }
    }


}
