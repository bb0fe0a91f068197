package app.player.listeners;

import androidx.media3.common.VideoSize;

/** Told the size of the video the player session renders, so the view can lay it out. */
public interface FullscreenListener {
    void onVideoSizeChanged(VideoSize size);
}
