// Stand-in for DKPlayer (com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory): the ExoPlayer decoder choice; nothing is decoded.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
