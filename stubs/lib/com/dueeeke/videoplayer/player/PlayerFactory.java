// Stand-in for DKPlayer (com.dueeeke.videoplayer.player.PlayerFactory): names the decoder a config asks for; no decoder is made here.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
