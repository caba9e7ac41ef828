/*
 * Plays one video in a 16:9 box, with two image buttons that both open the point-training screen
 * and a back button. initView looks up the views and wires the clicks; initData reads linearVideo
 * and videoPlayer, so it relies on initView having run first. The video URL and cover URL come
 * from the "videoUrl" and "coverUrl" intent extras. The player is paused, resumed and released
 * together with the activity.
 */
package com.cc.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

@Route(path = "/home/HomeHowPointActivity")
public class HomeHowPointActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivPoint;
    private ImageView ivPointTrain;
    private ImageView ivBack;
    private LinearLayout linearVideo;
    private VideoView videoPlayer;
    /**
     * Video and cover URLs copied from the intent in initData.
     */
    String vUrl;
    String cUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.home_how_point_activity;
    }

    @Override
    protected void initView() {
        ivPoint = (ImageView) findViewById(R.id.iv_point);
        ivPoint.setOnClickListener(this);
        ivPointTrain = (ImageView) findViewById(R.id.iv_point_training);
        ivPointTrain.setOnClickListener(this);

        linearVideo = (LinearLayout) findViewById(R.id.linear_player);
        videoPlayer = (VideoView) findViewById(R.id.detail_player);

        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent =getIntent();
        vUrl = intent.getStringExtra("videoUrl");
        cUrl = intent.getStringExtra("coverUrl");

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;//屏幕密度像素比例
        int densityDpi = dm.densityDpi;//屏幕密度dpi
        //logic值=px值 / density值
        int screenWidth = (int) (width / density);
        int screenHeight = (int) (height / density);
        Log.d("pppooo", "initView: " + screenWidth + "---->" + screenHeight + "--->" + width + "---- > " + height + "---- > " + density + "---- > " + densityDpi);
        //设置视频播放器比例为16：9
        ViewGroup.LayoutParams params = linearVideo.getLayoutParams();
        // Subtracts 12dp in pixels, truncates to int, then uses integer division: width 1080 at
        // density 3 gives (1080-36)=1044, 1044/16=65, 65*9=585 px.
        params.height = (int) (width - 12 * density) / 16 * 9;
        linearVideo.setLayoutParams(params);

        Log.d("mnnoo", "onClick: " + vUrl);
        Log.d("mnnoo", "onClick: " + cUrl);
        // Without a video URL no controller is attached and only a toast is shown; a missing cover
        // just leaves the default thumbnail.
        if (!TextUtils.isEmpty(vUrl)) {
            videoPlayer.setUrl(vUrl);
            StandardVideoController controller = new StandardVideoController(mContext);
            if (!TextUtils.isEmpty(cUrl)) {
                ImageView thumbImageView = controller.getThumb();
                GlideUtils.loadImg(thumbImageView, cUrl);
            }
            videoPlayer.setVideoController(controller);

        } else {
            ToastUtils.showShort("链接为空！");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses with the activity so playback stops in the background; onResume resumes it.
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
        // Frees the player when the activity is destroyed.
        videoPlayer.release();
    }

    @Override
    public void onClick(View v) {
        if (v==ivBack){
            finish();
            return;
        }
        // Both images lead to the same route.
        if (v==ivPoint){
            ARouter.getInstance().build("/college/CollegePointTrainingActivity").navigation();

            return;
        }
        if (v==ivPointTrain){
            ARouter.getInstance().build("/college/CollegePointTrainingActivity").navigation();

            return;
        }
    }
}
