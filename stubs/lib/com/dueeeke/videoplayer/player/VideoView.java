// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoView): a player is a device, so this keeps the url and a play state and hosts the controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class VideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private int mState = STATE_IDLE;
    private StandardVideoController mController;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @SuppressWarnings("unchecked")
    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(-1, -1));
            controller.setPlayState(mState);
        }
    }

    public StandardVideoController getVideoController() {
        return mController;
    }

    /** Plays the url; without one nothing starts. */
    @Override
    public void start() {
        // Goes straight to STATE_PLAYING and decodes nothing, whereas the library first passes
        // through STATE_PREPARING and STATE_PREPARED while its player loads the url.
        if (!TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (mState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    /** Goes on only after a pause. */
    public void resume() {
        if (mState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return mState;
    }

    private void setPlayState(int state) {
        mState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (mController != null) {
            mController.setPlayState(state);
        }
    }
}
