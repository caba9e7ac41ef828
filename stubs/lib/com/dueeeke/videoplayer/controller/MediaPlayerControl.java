// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller.MediaPlayerControl): what a controller may ask of the player.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();
}
