// Stand-in for JW Player's player-session event tracker, which no registry serves: it listens to the
// session's AndroidX Media3 player and tells its state listeners (play-when-ready and playback
// state, playback errors) and its video size listeners; the media source events go to the listener
// it was given, which PlayerManager also attaches to each media source.
package app.player3;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

import listeners.PlayerStateListener;
import listeners.VideoSizeListener;

public final class PlayerStateTracker implements Player.Listener {
    public final ExoPlayer player;
    public final MediaSourceEventListener mediaSourceEventListener;
    public final CopyOnWriteArraySet<PlayerStateListener> stateListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<VideoSizeListener> videoSizeListeners = new CopyOnWriteArraySet<>();

    public PlayerStateTracker(ExoPlayer player, MediaSourceEventListener mediaSourceEventListener) {
        this.player = player;
        this.mediaSourceEventListener = mediaSourceEventListener;
        player.addListener(this);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        notifyState(this.player.getPlayWhenReady(), playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        notifyState(playWhenReady, this.player.getPlaybackState());
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        for (PlayerStateListener listener : this.stateListeners) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        for (VideoSizeListener listener : this.videoSizeListeners) {
            listener.onVideoSizeChanged(videoSize);
        }
    }

    private void notifyState(boolean playWhenReady, int playbackState) {
        for (PlayerStateListener listener : this.stateListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
