// Stand-in for JW Player's player session, which no registry serves: one AndroidX Media3 player
// with its track selector, the surface it renders to and its event tracker. Track types are
// numbered as the player's callers number them: 0 video, 1 audio, 2 text; a track index is the
// position of its format in getFormats(type).
package app.player3;

import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.ArrayList;

public final class PlaybackSession implements Player.Listener {
    public final ExoPlayer exoPlayer;
    public final PlayerStateTracker stateTracker;
    public final DefaultTrackSelector trackSelector;
    public Surface surface;
    /** Set once the player first reaches the ready state. */
    public boolean ready;
    public int currentVideoIndex = -1;
    public int selectedAudioIndex = -1;
    public boolean captionsEnabled;

    public PlaybackSession(ExoPlayer exoPlayer, PlayerStateTracker stateTracker, DefaultTrackSelector trackSelector) {
        this.exoPlayer = exoPlayer;
        this.stateTracker = stateTracker;
        this.trackSelector = trackSelector;
        exoPlayer.addListener(this);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            this.ready = true;
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        this.exoPlayer.setVideoSurface(surface);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(int mediaItemIndex, long positionMs) {
        this.exoPlayer.seekTo(mediaItemIndex, positionMs);
    }

    public long getDuration() {
        return this.exoPlayer.getDuration();
    }

    /** The formats of the current tracks of the type, in the player's order. */
    public ArrayList<Format> getFormats(int type) {
        ArrayList<Format> formats = new ArrayList<>();
        int trackType = toTrackType(type);
        for (Tracks.Group group : this.exoPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                formats.add(group.getTrackFormat(i));
            }
        }
        return formats;
    }

    /** The index of the selected track of the type, -1 when none is selected. */
    public int getSelectedIndex(int type) {
        int trackType = toTrackType(type);
        int index = 0;
        for (Tracks.Group group : this.exoPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() != trackType) {
                continue;
            }
            for (int i = 0; i < group.length; i++, index++) {
                if (group.isTrackSelected(i)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /** Selects the track of the type at the index; a negative index turns the type off. */
    public void selectTrack(int type, int index) {
        int trackType = toTrackType(type);
        TrackSelectionParameters.Builder builder = this.exoPlayer.getTrackSelectionParameters().buildUpon();
        if (index < 0) {
            builder.setTrackTypeDisabled(trackType, true);
        } else {
            int position = 0;
            for (Tracks.Group group : this.exoPlayer.getCurrentTracks().getGroups()) {
                if (group.getType() != trackType) {
                    continue;
                }
                if (index < position + group.length) {
                    builder.setTrackTypeDisabled(trackType, false)
                            .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), index - position));
                    break;
                }
                position += group.length;
            }
        }
        this.exoPlayer.setTrackSelectionParameters(builder.build());
        if (type == 0) {
            this.currentVideoIndex = index;
        } else if (type == 1) {
            this.selectedAudioIndex = index;
        }
    }

    private static int toTrackType(int type) {
        return type == 0 ? C.TRACK_TYPE_VIDEO : type == 1 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
    }
}
