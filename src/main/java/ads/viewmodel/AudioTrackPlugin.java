/*
 * Keeps the current item's audio tracks, the selected track and a more-than-one-track flag in
 * LiveData, fed by player events. subscribe registers for the track-list, track-changed and
 * playlist-item events, and unsubscribe removes them. release drops the references. onOptions
 * fills the list, onChunk moves the selection by index, and a new playlist item clears everything.
 * Picking a track hides the controls and runs a script on the player session that switches to the
 * track's index.
 */
package ads.viewmodel;

import related.listener.ChunkListener;
import related.listener.OptionsListener;
import app.ad.listener.EventDispatcher;
import app.player.action.ChunkEvent;
import app.player.action.OptionsEvent;
import app.player.action.PlaylistItemEvent;
import app.player.type.AudioTrackEventType;
import app.events.PlaylistEvent;
import player.control.PlayerRefs;
import player.controls.AutoHideController;
import features.PlayerFeature;
import related.listener.PlaylistListener;
import ui.UiComponent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.audio.AudioTrack;

import java.util.List;

public final class AudioTrackPlugin extends LevelsViewModel implements OptionsListener, ChunkListener, PlaylistListener{

    /**
     * Assigned from outside the shown constructor and must be set before selectAudioTrack is
     * called; its session runs the switch script and its playerState bounds the index.
     */
    public PlayerRefs jsBridge;

    /**
     * Must be set before subscribe, which registers for PLAYLIST_ITEM on it with no null check.
     */
    public EventDispatcher playlistEvents;

    /**
     * Must be set before subscribe; carries AUDIO_TRACKS, which reaches onOptions, and
     * AUDIO_TRACK_CHANGED, which reaches onChunk.
     */
    public EventDispatcher events;

    /**
     * Returned from getHasMultipleLevels; true only while the current list holds two or more
     * tracks.
     */
    public MutableLiveData hasMultipleTracks;

    public AudioTrackPlugin(EventDispatcher actionHandler, UiComponent controlsOverlay, AutoHideController controlsListener) {
        super(actionHandler, controlsOverlay, controlsListener);
    }


    @Override
    public void subscribe(PlayerConfig playerConfig) {
        super.subscribe(playerConfig);
        this.events.addListener(AudioTrackEventType.AUDIO_TRACKS, this);
        this.events.addListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        // Starts false so no multiple-track state lingers until onOptions reports a list.
        this.hasMultipleTracks.setValue(false);
    }


    @Override
    public void unsubscribe() {
        super.unsubscribe();
        this.events.removeListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        this.events.removeListener(AudioTrackEventType.AUDIO_TRACKS, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public void release() {
        // References are nulled after the parent releases, so subscribe would fail unless they are
        // assigned again.
        super.release();
        this.playlistEvents = null;
        this.events = null;
        this.jsBridge = null;
    }

    /**
     * The cast throws ClassCastException if the item is not an AudioTrack.
     */
    public final void onSelectTrack(Object track) {
        selectAudioTrack((AudioTrack) track);
    }

    @Override
    public MutableLiveData getHasMultipleLevels() {
        return this.hasMultipleTracks;
    }

    public final void selectAudioTrack(AudioTrack audioTrack) {
        hideControls();
        // With tracks [A, B, C] and B chosen, audioIndex becomes 1 and the script is
        // playerInstance.setCurrentAudioTrack(1);. If the track is not in the list, nothing runs,
        // but the controls were still hidden first.
        List<AudioTrack> tracks = (List)this.levels.getValue();
        Integer audioIndex = null;
        if (tracks != null) {
            if (tracks.contains(audioTrack)) {
                audioIndex = Integer.valueOf(tracks.indexOf(audioTrack));
            }
        }

        if (audioIndex != null) {
            PlayerRefs jsBridge = this.jsBridge;
            int index = audioIndex;
            if (index >= 0) {
                List audioTracks = jsBridge.playerState.qualityLevels;
                // The index is checked against the player's playerState.qualityLevels list rather
                // than the local track list.
                if (audioTracks != null && index < audioTracks.size()) {
                    // Switches the track through the player's JavaScript API
                    String script = "playerInstance.".concat("setCurrentAudioTrack(" + index + ");");
                    jsBridge.session.evaluateScript(script, true, new PlayerFeature[0]);
                }
            }
        }
    }

    @Override
    public void onOptions(final OptionsEvent tracksEvent) {
        List<AudioTrack> tracks = tracksEvent.options;
        this.levels.setValue(tracks);

        // optionIndex marks the track the player reports as current; an empty list clears the
        // selection instead.
        if (!tracks.isEmpty()) {
            this.selectedLevel.setValue(tracks.get(tracksEvent.optionIndex));
        } else {
            this.selectedLevel.setValue(null);
        }

        MutableLiveData<Boolean> hasMultipleTracks = this.hasMultipleTracks;
        LiveData<List<AudioTrack>> audioTracks = this.levels;

        boolean tracksCount = false;
        if (audioTracks.getValue() != null) {
            // Two tracks give true and one gives false.
            tracksCount = (((List<?>)audioTracks.getValue()).size() > 1);
        }

        hasMultipleTracks.setValue(tracksCount);
    }

    @Override
    public void onChunk(ChunkEvent audioIndexChangedEvent) {
        // The new current index arrives in the event's chunkSize field.
        int index = audioIndexChangedEvent.chunkSize;
        List<AudioTrack> tracks = (List<AudioTrack>) this.levels.getValue();
        AudioTrack audioTrack = null;
        // An index outside the list, such as 5 against three tracks, leaves audioTrack null. The
        // flag is then forced false and the selection cleared even though the list still has
        // tracks.
        if (tracks != null && index < tracks.size() && index >= 0) {
            audioTrack = tracks.get(index);
        }

        MutableLiveData<Boolean> hasMultipleTracks = this.hasMultipleTracks;

        boolean tracksCount = false;
        if (audioTrack != null) {
            LiveData<List<AudioTrack>> audioTracks = this.levels;
            if (audioTracks.getValue() != null) {
                tracksCount = (((List<?>)audioTracks.getValue()).size() > 1);
            }
        }

        hasMultipleTracks.setValue(tracksCount);
        selectedLevel.setValue(audioTrack);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item makes the previous item's tracks stale, so the list, selection and
        // flag all reset until fresh events arrive.
        this.levels.setValue(null);
        this.selectedLevel.setValue(null);
        this.hasMultipleTracks.setValue(false);
    }
}
