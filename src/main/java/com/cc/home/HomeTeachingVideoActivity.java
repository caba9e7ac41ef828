/*
 * Plays one video whose URL, cover image, title and intro arrive as ARouter extras. initView
 * injects those fields and binds the views. initData then sizes the player container to a 16:9 box
 * from the screen width, attaches a StandardVideoController with the cover as its thumbnail, and
 * fills the text views. The lifecycle overrides pause, resume and release the same VideoView, so
 * it must be bound in initView before any of them run.
 */
package com.cc.home;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 视频播放
 */
@Route (path = "/home/HomeTeachingVideoActivity")
public class HomeTeachingVideoActivity extends BaseActivity implements View.OnClickListener{

    private VideoView videoPlayer;
    private LinearLayout linearVideo;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvIntro;

    // Package-private so the generated Autowired injector in the same package can assign it. It
    // stays null until ARouter's inject runs in initView.
    @Autowired(name = "videoUrl")
    String videoUrl;
    @Autowired(name = "videoImg")
    String videoImg;
    @Autowired(name = "videoTitle")
    String videoTitle;
    @Autowired(name = "videoIntro")
    String videoIntro;


    @Override
    protected int getLayoutId() {
        return R.layout.home_teaching_video_activity;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).
                transparentStatusBar()
                .init();

        //声明ARoute自动注入
        ARouter.getInstance().inject(this);

        linearVideo=findViewById(R.id.linear_player);

        videoPlayer=findViewById(R.id.detail_player);

        ivBack=findViewById(R.id.back);
        ivBack.setOnClickListener(this);

        tvTitle=findViewById(R.id.tv_title);

        tvIntro=findViewById(R.id.tv_intro);

    }

    @Override
    protected void initData() {

        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //获取手机的宽度
        int screenHight = dm.heightPixels;//获取屏幕高度
        float density = dm.density;//屏幕密度(0.75/1.2/1.5)(1 160)
        int densityDPI = dm.densityDpi;//屏幕密度DPI(120/160/213)

        //将像素转化为dp
        int dpkuan = (int) (screenWidth/density);
        // The dp sizes and density values are used only for the log line below.
        int dphight = (int) (screenHight/density);
        Log.d("pppooo", "initView: " + dpkuan + "---->" + dphight + "--->" + screenWidth + "---- > " + screenHight + "---- > " + density + "---- > " + densityDPI);

        ViewGroup.LayoutParams params= linearVideo.getLayoutParams();
        // The height is 9/16 of the screen width less 12 dp in pixels, and the division by 16 is
        // done in integers before the multiply. For example, 1080 px at density 3 gives
        // 1080-36=1044, then 1044/16=65, then 65*9=585 px.
        params.height = ((int)(screenWidth-(density*12)))/16*9;
        linearVideo.setLayoutParams(params);


        Log.d("mnnoo", "onClick: "+videoUrl);
        Log.d("mnnoo", "onClick: "+videoImg);
        Log.d("mnnoo", "onClick: "+videoImg );
        // Without a URL no controller is attached and only a toast shows. The title and intro
        // below are still filled.
        if (!TextUtils.isEmpty(videoUrl)){
                videoPlayer.setUrl(videoUrl);
            StandardVideoController controller = new StandardVideoController<>(mContext);
            if(!TextUtils.isEmpty(videoImg)){
                // The cover goes into the controller's thumbnail view only when an image URL was
                // passed.
                ImageView thumb=controller.getThumb();
                GlideUtils.loadImg(thumb,videoImg);
            }
                videoPlayer.setVideoController(controller);
            }else{
                ToastUtils.showShort("链接为空！");

            }

        if(!TextUtils.isEmpty(videoTitle)){
            tvTitle.setText(videoTitle);
        }

        if(!TextUtils.isEmpty(videoIntro)){
            tvIntro.setText(videoIntro);
        }

    }

    @Override
    public void onClick(View v) {
        if(v==ivBack){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume ties playback to whether the screen is in front.
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player after the base teardown. The view is not used again after this.
        videoPlayer.release();
    }

}
