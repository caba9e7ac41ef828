/*
 * Centre popup that plays a video URL, by default the fixed how-to-study clip. The player view is
 * looked up in onCreate but gets its URL and controller only in onShow, where playback starts, so
 * each showing sets the player up again. onStop and onDismiss guard on the player field because it
 * stays null until onCreate has run.
 */
package com.cc.college.ui.open;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cc.college.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 如何学习：居中弹窗播放学习引导视频。onStop 暂停，onDismiss 释放播放器；两者在弹窗从未显示时也可调用。
 */
public class CollegeHowStudyPopView extends CenterPopupView {
    private static final String HOW_STUDY_URL = "http://cdn.example/web-h5/images20200224e00f3371c3734f56a5dd4e65b8589fb8.mp4";
    private VideoView mVideoView;
    private String mUrl;

    public CollegeHowStudyPopView(@NonNull Context context) {
        this(context, HOW_STUDY_URL);
    }

    public CollegeHowStudyPopView(@NonNull Context context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_how_study_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mVideoView = findViewById(R.id.college_video_player);
    }

    @Override
    protected void onShow() {
        super.onShow();
        mVideoView.setUrl(mUrl);
        mVideoView.setVideoController(new StandardVideoController(getContext()));
        mVideoView.start();
    }

    public void onStop() {
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (mVideoView != null) mVideoView.release();
    }
}
