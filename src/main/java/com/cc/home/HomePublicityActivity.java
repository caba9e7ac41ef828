/*
 * Full-screen player for one promotional video, with a back button. initView makes the status bar
 * transparent, looks up the views and wires back to finish. initData takes the "videoUrl" and
 * "coverUrl" intent extras, sizes the player box to 16:9 and attaches a controller only when a
 * video URL is present. pause, resume and release follow the activity lifecycle.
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
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.utils.GlideUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/home/HomePublicityActivity")
public class HomePublicityActivity extends BaseActivity {
    /**
     * Filled from the intent in initData and used only there.
     */
    String videoUrl;
    String coverUrl;

    private LinearLayout linearVideo;
    private VideoView videoPlayer;
    private ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.home_publicity_activity;
    }

    @Override
    protected void initView() {
        // Transparent status bar lets the layout run under it.
        ImmersionBar.with(this).transparentStatusBar().init();
        linearVideo = (LinearLayout) findViewById(R.id.linear_player);
        videoPlayer = (VideoView) findViewById(R.id.detail_player);

        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent =getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        coverUrl = intent.getStringExtra("coverUrl");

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
        // With width 720 and density 2: 720-24=696, integer 696/16=43, 43*9=387 px tall.
        params.height = (int) (width - 12 * density) / 16 * 9;
        linearVideo.setLayoutParams(params);

        Log.d("mnnoo", "onClick: " + videoUrl);
        Log.d("mnnoo", "onClick: " + coverUrl);
        // With no video URL the player gets no URL or controller, and a toast reports the empty
        // link.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayer.setUrl(videoUrl);
            StandardVideoController controller = new StandardVideoController(mContext);
            // The cover loads into the controller's thumbnail only when a URL was passed.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageView thumbImageView = controller.getThumb();
                GlideUtils.loadImg(thumbImageView, coverUrl);
            }
            videoPlayer.setVideoController(controller);

        } else {
            ToastUtils.showShort("链接为空！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground; onResume continues it.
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
        // Releases the player's resources once the activity is destroyed.
        videoPlayer.release();
    }

}
