// Stand-in for JW Player's ExoPlayer settings, which no registry serves: the buffering policy and
// HLS preparation option that the player's engine hands to Media3 when it builds its ExoPlayer.
// Here Media3's own defaults.
package com.longtailvideo.jwplayer.player;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;

public class ExoPlayerSettingImpl {
    private LoadControl loadControl;

    public LoadControl getLoadControl() {
        if (loadControl == null) {
            loadControl = new DefaultLoadControl.Builder().build();
        }
        return loadControl;
    }

    /** HLS streams start without first loading a chunk of each rendition, as Media3 does by default. */
    public boolean isChunkLessPreparationEnabled() {
        return true;
    }
}
