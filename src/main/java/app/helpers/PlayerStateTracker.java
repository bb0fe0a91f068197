/*
 * Mirrors the player's state in public fields that listener callbacks overwrite. The constructor
 * starts from state 1 and a rate of 1.0, takes the muted flag from the config and registers the
 * same instance with every dispatcher for the event kinds it follows. Many callbacks set
 * playbackState to a small integer code, and most of those also clear playing and retryCount.
 * resetState restores the defaults and reloads the playlist from the config. The fields are public
 * and have no synchronization.
 */
package app.helpers;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import app.player.type.AdEventType;
import app.player.type.AudioTrackEventType;
import app.player.type.AudioTrackAction;
import app.player.type.CastEventType;
import app.player.type.ControlsEvent;
import app.player.type.CueEvent;
import app.player.type.FullscreenEvent;
import app.player.type.LevelEvent;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;
import app.player.type.SeekEvent;
import eventtype.SetupEvent;
import app.player.type.VolumeEvent;

import app.player.action.ActiveEvent;
import app.player.action.BitrateEvent;
import app.player.action.ChunkEvent;
import app.player.action.ControlsVisibleEvent;
import app.player.action.EnabledChangedEvent;
import app.player.action.IndexChangedEvent;
import app.player.action.IndexEvent;
import app.player.action.ItemEvent;
import app.player.action.ItemsIndexedEvent;
import app.player.action.LabelEvent;
import app.player.action.LoadEvent;
import app.player.action.MutedEvent;
import app.player.action.OffsetEvent;
import app.player.action.OptionsEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.PositionEvent;
import app.player.action.ProgressEvent;
import app.player.action.QualityEvent;
import app.player.action.RangeEvent;
import app.player.action.RateEvent;
import app.player.action.ReadyEvent;
import app.player.action.ResumeEvent;
import app.player.action.ShuffleEvent;
import app.player.action.SizeEvent;
import app.player.action.SourceListEvent;
import app.player.action.TagsEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;
import app.player.action.WindowEvent;

import related.listener.AdBreakListener;
import related.listener.AdErrorListener;
import related.listener.ItemsIndexedListener;
import related.listener.ShuffleListener;
import related.listener.AdPodListener;
import related.listener.IndexListener;
import related.listener.AdTimeListener;
import related.listener.AdViewListener;
import related.listener.AdVisibilityListener;
import related.listener.BufferListener;
import related.listener.ConfigListener;
import related.listener.ActiveListener;
import related.listener.DurationListener;
import related.listener.QualityListener;
import related.listener.IdleListener;
import related.listener.IndexChangedListener;
import related.listener.WindowListener;
import related.listener.OptionsListener;
import related.listener.MutedListener;
import related.listener.TrackListener;
import related.listener.SourceListListener;
import related.listener.LabelListener;
import related.listener.PlaylistListener;
import related.listener.PositionListener;
import related.listener.ChunkListener;
import related.listener.RangeListener;
import related.listener.RateListener;
import related.listener.ReadyListener;
import related.listener.SeekListener;
import related.listener.BitrateListener;
import related.listener.TagsListener;
import related.listener.VisibilityListener;
import related.listener.VolumeListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;

/**
 * Keeps track of the player's state from the playback, ad, playlist and media events.
 */
public final class PlayerStateTracker implements AdVisibilityListener, PositionListener, AdPodListener, AdTimeListener, AdBreakListener, AdErrorListener, TrackListener, WindowListener, IndexChangedListener, SourceListListener, ItemsIndexedListener, QualityListener, ReadyListener, ChunkListener, DurationListener, IndexListener, AdViewListener, IdleListener, MutedListener, ActiveListener, VolumeListener, VisibilityListener, ConfigListener, ShuffleListener, PlaylistListener, SeekListener, RateListener, BufferListener, TagsListener, LabelListener, BitrateListener, OptionsListener, RangeListener {

    /**
     * Integer code set to 1 by the constructor, onIdle and resetState; 2 by onBuffer; 3 by
     * onOffset, onResume and onIndex; 4 by onProgress and onLoad; 5 by onReady and onIndex; and 6
     * by onTrack and onLabel.
     */
    public int playbackState;
    public boolean adBreak;
    public java.util.List playlist;
    public boolean muted;
    public double playbackRate;
    /**
     * Taken from ItemEvent.duration and zeroed by most state-changing callbacks.
     */
    public int retryCount;
    public boolean looping;
    public PlaylistItem currentItem;
    public ArrayList qualityLevels;
    /**
     * currentTime, duration and bufferPosition are zeroed by resetState and onPlaylistItem and set
     * by onRange; onBitrate, onSize and onTime also write two of them.
     */
    public double currentTime;
    public double duration;
    public double bufferPosition;
    public boolean playing;
    public boolean fullscreen;
    public int playlistIndex;
    public PlayerConfig config;

    /**
     * Every dispatcher receives this same instance for each event kind listed, and no method in
     * this class removes it.
     */
    public PlayerStateTracker(AdBreakEventHandler playbackEventThemis, EventDispatcher adEventThemis, EventDispatcher audioEventThemis, EventDispatcher cueEventThemis, EventDispatcher captionEventThemis, EventDispatcher playlistEventThemis, EventDispatcher levelEventThemis, AdBreakEventHandler seekEventThemis, EventDispatcher volumeEventThemis, EventDispatcher controlsEventThemis, EventDispatcher fullscreenEventThemis, EventDispatcher setupEventThemis, EventDispatcher castEventThemis, PlayerConfig config) {
        // Starts in state 1, the same state that onIdle and resetState use.
        this.playbackState = 1;
        this.playbackRate = 1.0d;
        this.config = config;
        // getClass() throws a NullPointerException at construction when the config, or the config
        // member it is called on, is null.
        this.config.r.getClass();
        Boolean mute = this.config.b;
        // A null Boolean from the config counts as not muted; resetState applies the same rule.
        this.muted = mute != null ? mute.booleanValue() : false;

        playbackEventThemis.addListener(PlaybackEvent.BUFFER, this);
        captionEventThemis.addListener(AudioTrackAction.CAPTIONS_LIST, this);
        captionEventThemis.addListener(AudioTrackAction.CAPTIONS_CHANGED, this);
        fullscreenEventThemis.addListener(FullscreenEvent.FULLSCREEN, this);
        playbackEventThemis.addListener(PlaybackEvent.IDLE, this);
        playbackEventThemis.addListener(PlaybackEvent.PAUSE, this);
        playbackEventThemis.addListener(PlaybackEvent.PLAY, this);
        playbackEventThemis.addListener(PlaybackEvent.COMPLETE, this);
        playbackEventThemis.addListener(PlaybackEvent.ERROR, this);
        setupEventThemis.addListener(SetupEvent.SETUP_ERROR, this);
        playlistEventThemis.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEventThemis.addListener(PlaylistEvent.PLAYLIST, this);
        seekEventThemis.addListener(SeekEvent.TIME, this);
        seekEventThemis.addListener(SeekEvent.SEEKED, this);
        levelEventThemis.addListener(LevelEvent.LEVELS, this);
        levelEventThemis.addListener(LevelEvent.VISUAL_QUALITY, this);
        audioEventThemis.addListener(AudioTrackEventType.AUDIO_TRACKS, this);
        audioEventThemis.addListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        volumeEventThemis.addListener(VolumeEvent.MUTE, this);
        volumeEventThemis.addListener(VolumeEvent.VOLUME, this);
        playbackEventThemis.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        controlsEventThemis.addListener(ControlsEvent.CONTROLBAR_VISIBILITY, this);
        cueEventThemis.addListener(CueEvent.CUE_CHANGED, this);
        levelEventThemis.addListener(LevelEvent.LEVELS_CHANGED, this);
        // The ad event registrations follow the playback, playlist, level, audio, volume, controls
        // and cue registrations, all on the same instance.
        adEventThemis.addListener(AdEventType.AD_PLAY, this);
        adEventThemis.addListener(AdEventType.AD_PAUSE, this);
        adEventThemis.addListener(AdEventType.AD_COMPLETE, this);
        adEventThemis.addListener(AdEventType.AD_TIME, this);
        adEventThemis.addListener(AdEventType.AD_BREAK_END, this);
        adEventThemis.addListener(AdEventType.AD_IMPRESSION, this);
        castEventThemis.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void onRate(RateEvent event) {
        this.playbackRate = event.rate;
    }

    @Override
    public final void onTrack(TrackEvent event) {
        // State 6, with playing and retryCount cleared.
        this.playbackState = 6;
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onWindow(WindowEvent event) {
        event.getClass();
    }

    @Override
    public final void onIndexChanged(IndexChangedEvent event) {
        event.getClass();
    }

    @Override
    public final void onSourceList(SourceListEvent event) {
        ArrayList arrayList = event.sources;
    }

    @Override
    public final void onSize(SizeEvent event) {
        event.getClass();
        // The duration is taken from the event's left value.
        this.duration = event.left;
    }

    @Override
    public final void onTime(TimeEvent event) {
        // Copies the current bufferPosition into duration and clears playing and retryCount.
        this.duration = this.bufferPosition;
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onItemsIndexed(ItemsIndexedEvent event) {
        ArrayList arrayList = event.items;
    }

    @Override
    public final void onQuality(QualityEvent event) {
    }

    @Override
    public final void onChunk(ChunkEvent event) {
        event.getClass();
    }

    @Override
    public final void onEnabledChanged(EnabledChangedEvent event) {
        // The adBreak flag follows the event's enabled value.
        this.adBreak = event.enabled;
    }

    @Override
    public final void onIndex(IndexEvent event) {
        // Position 3 maps to state 3 and any other position maps to state 5. For example, position
        // 0 gives 5.
        if (event.position == 3) {
            this.playbackState = 3;
        } else {
            this.playbackState = 5;
        }
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onVolume(app.player.action.VolumeEvent event) {
        event.getClass();
    }

    @Override
    public final void onTags(TagsEvent event) {
        // The playlist is replaced with the event's tags list.
        this.playlist = event.tags;
    }

    @Override
    public final void onIdle() {
        this.playbackState = 1;
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onBuffer() {
        // Changes only the state code; playing and retryCount keep their values.
        this.playbackState = 2;
    }

    public final int getPlaybackState() {
        return this.playbackState;
    }

    @Override
    public final void onActive(ActiveEvent event) {
        // The muted flag follows the event's active value.
        this.muted = event.active;
    }

    @Override
    public final void onShuffle(ShuffleEvent event) {
        // The looping flag follows the event's shuffled value.
        this.looping = event.shuffled;
    }

    @Override
    public final void onItem(ItemEvent event) {
        // retryCount is taken from the event's duration.
        this.retryCount = event.duration;
    }

    @Override
    public final void onProgress(ProgressEvent event) {
        // State 4, the same code that onLoad sets.
        this.playbackState = 4;
    }

    /**
     * Returns the tracker to its initial values and reloads the playlist from the config. The
     * current item becomes the first entry, or null when the playlist is null or empty, and the
     * index is always 0.
     */
    public final void resetState() {
        this.playbackState = 1;
        this.playlist = this.config.l;
        this.currentItem = null;
        this.playlistIndex = 0;
        if (playlist != null && playlist.size() > this.playlistIndex) {
            this.currentItem = (PlaylistItem) playlist.get(this.playlistIndex);
        }
        this.config.r.getClass();
        Boolean mute = this.config.b;
        this.muted = mute != null ? mute.booleanValue() : false;
        this.playbackRate = 1.0d;
        // The quality levels and all three time values are cleared, as a new playlist item also
        // clears them.
        this.qualityLevels = null;
        this.currentTime = 0.0d;
        this.duration = 0.0d;
        this.bufferPosition = 0.0d;
    }

    @Override
    public final void onLoad(LoadEvent event) {
        this.playbackState = 4;
    }

    @Override
    public final void onControlsVisible(ControlsVisibleEvent event) {
        // The fullscreen flag follows the event's visible value.
        this.fullscreen = event.visible;
    }

    @Override
    public final void onLabel(LabelEvent event) {
        // State 6 without clearing playing or retryCount, unlike onTrack.
        this.playbackState = 6;
    }

    @Override
    public final void onOffset(OffsetEvent event) {
        // The only callback that sets playing to true.
        this.playbackState = 3;
        this.playing = true;
    }

    @Override
    public final void onBitrate(BitrateEvent event) {
        // currentTime is taken from the event's bitrate.
        this.currentTime = event.bitrate;
    }

    @Override
    public final void onPosition(PositionEvent event) {
        event.getClass();
    }

    @Override
    public final void onReady(ReadyEvent event) {
        // State 5, with playing and retryCount cleared.
        this.playbackState = 5;
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onMuted(MutedEvent event) {
        event.getClass();
    }

    @Override
    public final void onOptions(OptionsEvent event) {
        // Stays as set until resetState or a new playlist item clears it.
        this.qualityLevels = event.options;
    }

    @Override
    public final void onResume(ResumeEvent event) {
        // State 3, but unlike onOffset it sets playing to false.
        this.playbackState = 3;
        this.playing = false;
        this.retryCount = 0;
    }

    @Override
    public final void onRange(RangeEvent event) {
        // For example, minimum 10.0 and maximum 90.0 give currentTime 10.0, and both duration and
        // bufferPosition 90.0.
        this.currentTime = event.minimum;
        double d = event.maximum;
        this.duration = d;
        this.bufferPosition = d;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // Stores the new index and item and clears the per-item fields (playing, retryCount,
        // quality levels and times). playbackState is left unchanged.
        this.playlistIndex = event.playlistIndex;
        this.currentItem = event.item;
        this.playing = false;
        this.retryCount = 0;
        this.qualityLevels = null;
        this.currentTime = 0.0d;
        this.duration = 0.0d;
        this.bufferPosition = 0.0d;
    }
}
