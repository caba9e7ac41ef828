/*
 * Centered popup that plays one fixed remote video. onCreate looks up the player view once; each
 * onShow sets the URL, attaches a new standard controller and starts playback; onDismiss releases
 * the player. The show and dismiss pair therefore sets up and tears down the player every time the
 * popup opens.
 */
package com.cc.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.core.CenterPopupView;

public class HomeVideoPopView extends CenterPopupView {
    /**
     * Valid only after onCreate; onShow and onDismiss both rely on it.
     */
    VideoView homeVideoPlayer;
    public HomeVideoPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_video_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        homeVideoPlayer = (VideoView)findViewById(R.id.home_video_player);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The address is fixed, so every showing plays the same video from the start.
        String videoUrl = "https://media.example/video/%E5%85%AC%E5%BC%80%E8%AF%BE%E7%9A%84%E8%A7%86%E9%A2%91.mov";
        homeVideoPlayer.setUrl(videoUrl);
        // A new controller is made on each show, because the dismiss before it released the
        // player.
        StandardVideoController controller = new StandardVideoController(getContext());
        controller.setTitle("");
        homeVideoPlayer.setVideoController(controller);
        homeVideoPlayer.start();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Releasing on dismiss stops playback and frees the player, so the next onShow has to set
        // it up again.
        homeVideoPlayer.release();
    }
}
