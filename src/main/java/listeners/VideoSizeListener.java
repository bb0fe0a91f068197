package listeners;

import androidx.media3.common.VideoSize;

/** Told the size of the video the player session renders. */
public interface VideoSizeListener {
    void onVideoSizeChanged(VideoSize videoSize);
}
