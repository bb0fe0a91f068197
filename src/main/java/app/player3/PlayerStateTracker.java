// Stand-in for JW Player's player-session event tracker, which no registry serves: it listens to the
// session's AndroidX Media3 player and tells its state listeners (play-when-ready and playback
// state, playback errors) and its video size listeners; the media source events go to the listener
// it was given, which PlayerManager also attaches to each media source. It also keeps the session's
// listener sets that the playback controller fills (playback state, timeline, cues, errors).
package app.player3;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

import app.player.listeners.BufferListener;
import app.player.listeners.PlaybackListener;
import app.player.listeners.SeekListener;
import app.player.listeners.StateListener;
import listeners.PlayerStateListener;
import listeners.VideoSizeListener;
import player.events.TracksListener;

public final class PlayerStateTracker implements Player.Listener {
    public final ExoPlayer player;
    public final MediaSourceEventListener mediaSourceEventListener;
    public final CopyOnWriteArraySet<PlayerStateListener> stateListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<VideoSizeListener> videoSizeListeners = new CopyOnWriteArraySet<>();
    /** Told the play-when-ready flag and playback state on each change. */
    public final CopyOnWriteArraySet<StateListener> playbackListeners = new CopyOnWriteArraySet<>();
    /** Told each timeline change (no manifest object: Media3 gives none here). */
    public final CopyOnWriteArraySet<SeekListener> timelineListeners = new CopyOnWriteArraySet<>();
    /** Told the current text cues. */
    public final CopyOnWriteArraySet<BufferListener> cueListeners = new CopyOnWriteArraySet<>();
    /** Told each playback error. */
    public final CopyOnWriteArraySet<PlaybackListener> errorListeners = new CopyOnWriteArraySet<>();
    /** The playback controller's event forwarder while a player is attached, else null; told each change of tracks. */
    public Object primaryListener;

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
        for (PlaybackListener listener : this.errorListeners) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        for (SeekListener listener : this.timelineListeners) {
            listener.onTimelineChanged(timeline, null, reason);
        }
    }

    /** The primary listener (the controller's metadata forwarder) reads the selected tracks again. */
    @Override
    public void onTracksChanged(Tracks tracks) {
        if (this.primaryListener instanceof TracksListener) {
            ((TracksListener) this.primaryListener).updateTrackInfo();
        }
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        for (BufferListener listener : this.cueListeners) {
            listener.onCues(cueGroup.cues);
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
        for (StateListener listener : this.playbackListeners) {
            listener.onPlaybackStateChanged(playWhenReady, playbackState);
        }
    }
}
