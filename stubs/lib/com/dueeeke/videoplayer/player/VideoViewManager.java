// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.VideoViewManager): holds the global VideoViewConfig.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        // Replaces any earlier config; the library keeps the first.
        sConfig = config;
    }

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }
}
