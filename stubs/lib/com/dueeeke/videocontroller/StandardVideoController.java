// Stand-in for DKPlayer (com.dueeeke.videocontroller.StandardVideoController): the cover picture, a title and a play/pause button over the player.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController<T extends MediaPlayerControl> extends FrameLayout {
    private final ImageView mThumb;
    private final TextView mTitle;
    private final TextView mPlayButton;
    private T mMediaPlayer;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        // Only a cover, a title and a play/pause label; the library's controller also has a seek
        // bar, time labels, a fullscreen button and gesture handling, none of which exist here.
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(-1, -1));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(-1, -2, Gravity.TOP));
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setTextSize(32);
        mPlayButton.setText("▶");
        addView(mPlayButton, new LayoutParams(-2, -2, Gravity.CENTER));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer == null) {
                    return;
                }
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
            }
        });
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMediaPlayer(T mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** The cover shows until playback starts; the button shows play or pause. */
    public void setPlayState(int state) {
        mThumb.setVisibility(state == VideoView.STATE_IDLE ? VISIBLE : GONE);
        mPlayButton.setText(state == VideoView.STATE_PLAYING ? "❚❚" : "▶");
    }
}
