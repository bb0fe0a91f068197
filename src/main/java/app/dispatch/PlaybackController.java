/*
 * Connects a JavaScript player page to one media3 playback session. It also starts, stops and
 * retries playback through PlayerManager. attachPlayer registers this object and its helpers on a
 * PlaybackSession and builds the caption and quality managers that later callbacks depend on.
 * Player callbacks become bridge triggers, player-state codes and event-bus events.
 * onTimelineChanged fills isLive, isTimeShifted, liveOffsetMs and seekRange, which getDurationMs,
 * getBufferedMs and seekOffsetMs then read. stopPlayback undoes the session registrations and
 * clears playerWrapper, after which getDurationMs, getBufferedMs and getBufferedPercent return 0
 * and the format queries return false.
 */
package app.dispatch;

import app.bridge.MultiAdapter;

import app.player.action.PlaylistLoadedEvent;

import com.jwplayer.pub.api.media.captions.AdError2;

import app.helpers.PlayerStateTracker;

import app.helpers.AdTimeTicker;

import app.player3.ListenerRegistry;

import app.player3.PlaybackSession;

import app.player3.PlayerManager;

import app.player3.MediaTrackManager;


import app.player.playlist.PlaybackTrack;

import app.jsbridge.ReadyListener;

import app.json.io.Worker;

import app.json.QualityLevelSerializer;

import app.signature.RsaSignatureVerifier;

import app.ad.listener.EventDispatcher;

import app.media2.PlayerComponentFactory;

import app.context.PlayerContext;

import app.listener.EventContext;

import app.listener.PlayerListener;

import app.player.listeners.BufferListener;

import app.player.listeners.FullscreenListener;

import app.player.listeners.PlaybackListener;

import app.player.listeners.SeekListener;

import app.player.listeners.StateListener;

import app.seek.SeekRange;

import app.player.type.AudioTrackAction;

import app.events.time.SeekRangeEvent;

import app.events.time.TimeEventType;

import app.media.QualityLevelBuilder;

import video.VideoSurfaceManager;

import app.pending.QueuedEvent;

import app.tracking.PlaybackTimer;

import app.tracking.TimingEntry;

import app.tracking.TrackerSession;

import app.config.AdsConfig2;

import app.queue.DeferredEventQueue;

import app.queue.ItemStore;

import app.registry.ExceptionRegistry;

import app.errors.ExceptionType;

import app.errors.ExceptionTypeSwitch;

import app.errors.ExceptionTypes;

import app.errors.PlayerError;

import app.registry.RegistrarInitializer;

import app.url.UrlEncoder;

import com.jwplayer.api.b.a.t_2;

import com.jwplayer.api.b.a.h;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import com.jwplayer.pub.api.media.captions.Caption;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import com.longtailvideo.jwplayer.captions.CaptionsController;

import player.javascript.events.MetadataEventHandler;

import player.javascript.events.PlaybackEventHandler;

import player.javascript.events.QualityEventHandler;

import lifecycle.LifecycleEvent;

import lifecycle.ResumeObserver;

import lifecycle.PauseObserver;

import lifecycle.DestroyObserver;

import features.PlayerFeature;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.video.PlaceholderSurface;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives lifecycle, player, playback-state, cue and timeline callbacks and reacts to each on the
 * calling thread. Most public fields are shared with collaborators that are handed a reference to
 * this object, so their values are read and written from outside as well. The session-dependent
 * helpers (qualityListener, qualityManager, captionManager) stay null until attachPlayer runs.
 */
public final class PlaybackController extends PlayerBase implements ReadyListener, ResumeObserver, PauseObserver, DestroyObserver, PlayerListener, PlaybackListener, StateListener, BufferListener, SeekListener, FullscreenListener, app.plugin.PlayerPlugin {

    public PlayerContext adMetadata;
    public final Handler mainHandler;
    public boolean isPaused;
    public boolean inAdBreak;
    public final QualityEventHandler adsLoader;
    public final PlayerStateTracker config;
    public final t_2 mediaSourceFactory;
    public final TrackerSession eventLogger;
    public PlaybackSession playerWrapper;
    public final RegistrarInitializer appContext;
    public PlayerMetadataListener qualityListener;
    public MediaTrackManager qualityManager;
    public final EventDispatcher eventBusB;
    public final EventDispatcher eventBusA;
    public final EventDispatcher eventBusC;
    public final ItemStore messageQueue;
    public long defaultPositionMs;
    /**
     * Starts as null rather than empty, so the first onVideoSizeChanged always counts as a change,
     * even when the current format has no audio group and the id it computes is "". stopPlayback
     * sets it back to null for the same reason.
     */
    public String audioGroupId = null;
    public final SetupStateListener bandwidthMeter;
    /**
     * Filled by other code; onResume posts one task taken from this list to the main handler and
     * then empties it.
     */
    public final ArrayList pendingTasks = new ArrayList();
    public final RsaSignatureVerifier timeProvider;
    public final AdsConfig2 drmCallbacks;
    public final DeferredEventQueue surfaceHolder;
    public boolean seekPending;
    public boolean hasStarted;
    public final AdTimeTicker wakeLockHelper;
    public final PlayerManager playerCore;
    public boolean isTimeShifted;
    public boolean isLive;
    public SeekRange seekRange;
    public final CaptionsController httpFactory;
    /**
     * Seek position in milliseconds that startPlayback hands to PlayerManager; -1 is the initial
     * value. onPlayerError stores the last whole second here before retrying, and restartFromStart
     * stores 0.
     */
    public long retryPositionMs = -1L;
    public int retryCount = 0;
    public float playbackSpeed = 1.0F;
    /**
     * -25000 works as an "unset" marker. onTimelineChanged overwrites it only while it still holds
     * this value, and stopPlayback restores it so the next stream can set it again.
     */
    public long liveOffsetMs = -25000L;
    /**
     * Sticky once playback is requested: onPlaybackStateChanged ORs in playWhenReady, and only
     * onPause clears it. While it is true, buffering is reported to the bridge as state 4.
     */
    public boolean autoPlay = true;
    public final MetadataEventHandler trackSelector;
    public final PlaybackEventHandler rendererFactory;
    public boolean muted = false;
    /**
     * Volume saved when muting, so that unmuting can restore it instead of jumping to full volume.
     */
    public float volumeBeforeMute = 1.0F;
    public boolean adsEnabled = true;
    public PlaybackTrack captionManager;
    public boolean itemLoaded;
    public ArrayList extraParams;
    public PlaylistItem currentItem;
    /**
     * Consecutive decoder-error retries. onPlayerError retries only while this is below 3, and it
     * goes back to 0 once the player is ready with playWhenReady set.
     */
    public int errorRetries = 0;

    public PlaybackController(RegistrarInitializer context, LifecycleEventDispatcher dispatcher, Handler handler, PlayerManager playerManager, PlayerStateTracker stateTracker, QualityEventHandler adsLoader, TrackerSession eventLogger, ItemStore itemStore, MetadataEventHandler trackSelector, PlaybackEventHandler renderersFactory, t_2 mediaSourceFactory, AdsConfig2 drmCallbacks, Boolean adsEnabled, CaptionsController captionsController, RsaSignatureVerifier mediaTimeProvider, EventDispatcher eventDispatcherA, EventDispatcher eventDispatcherB, AdTimeTicker wakeLockController, MultiAdapter rawCache, UrlEncoder requestExecution, SetupStateListener bandwidthMeter, EventDispatcher eventDispatcherC, DeferredEventQueue deferredEvents) {
        super(rawCache, requestExecution);
        this.config = stateTracker;
        this.appContext = context;
        this.mainHandler = handler;
        this.playerCore = playerManager;
        this.adsLoader = adsLoader;
        this.eventLogger = eventLogger;
        this.messageQueue = itemStore;
        this.trackSelector = trackSelector;
        this.rendererFactory = renderersFactory;
        this.mediaSourceFactory = mediaSourceFactory;
        this.httpFactory = captionsController;
        this.drmCallbacks = drmCallbacks;
        this.timeProvider = mediaTimeProvider;
        this.eventBusA = eventDispatcherA;
        this.eventBusB = eventDispatcherB;
        this.eventBusC = eventDispatcherC;
        this.surfaceHolder = deferredEvents;
        this.adsEnabled = adsEnabled;
        this.wakeLockHelper = wakeLockController;

        // The dispatcher calls onPause, onResume and onDestroy on this object for the matching
        // lifecycle events.
        dispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        dispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);

        // Gives the time ticker a back-reference, so that its dispatchTime and timeTask can act on
        // this controller.
        this.wakeLockHelper.player = this;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final void onCues(List cues) {
        timeProvider.getClass();
        // Builds one item for each cue in the callback's list. The same list is then wrapped in
        // two separate PlaylistLoadedEvent objects, one for bus A and one for bus B. Both use the
        // adMetadata current at the time of the call, so setAdsManager or onPlayerCreated should
        // have run first.
        ArrayList cueItems = new ArrayList();

        for (Cue cue : (List<Cue>) cues) {
            CharSequence text = cue.text;
            cueItems.add(new com.bumptech.glide.c(0));
        }

        AudioTrackAction eventType = AudioTrackAction.CAPTION_TEXT;
        PlayerContext context = adMetadata;
        PlaylistLoadedEvent event = new PlaylistLoadedEvent(context, cueItems);
        eventBusA.dispatchEvent(eventType, event);

        context = adMetadata;
        event = new PlaylistLoadedEvent(context, cueItems);
        eventBusB.dispatchEvent(eventType, event);
    }

    @Override
    public final void attachPlayer(PlaybackSession session) {
        // The new session replaces any earlier one without unregistering from it. stopPlayback is
        // the method that detaches listeners from the old session.
        this.playerWrapper = session;
        ItemStore store = this.messageQueue;
        // Messages scheduled on the previous player are cancelled and dropped before the store is
        // pointed at the new session. This keeps them from firing against the wrong player. A null
        // session skips this block.
        if (session instanceof PlaybackSession) {
            ArrayList messages = store.pendingMessages;
            for (PlayerMessage message : (ArrayList<PlayerMessage>) messages) {
                message.cancel();
            }

            messages.clear();
            store.player = session;
        }

        PlaybackSession player = this.playerWrapper;
        String pid = this.providerId;
        PlayerContext context = this.adMetadata;
        MultiAdapter bridge = this.bridge;
        MetadataEventHandler selector = this.trackSelector;
        AdsConfig2 callbacks = this.drmCallbacks;
        DeferredEventQueue deferredEvents = this.surfaceHolder;
        // The metadata listener captures providerId and adMetadata as they are at this moment, so
        // those values need to be set before attachPlayer runs.
        this.qualityListener = new PlayerMetadataListener(player, bridge, selector, callbacks, pid, context, deferredEvents);
        player.stateTracker.playbackListeners.add(this);
        this.playerWrapper.stateTracker.timelineListeners.add(this);
        // The item store also receives timeline callbacks from the session, in addition to this
        // controller.
        this.playerWrapper.stateTracker.timelineListeners.add(store);
        this.playerWrapper.stateTracker.cueListeners.add(this);
        app.player3.PlayerStateTracker registry = this.playerWrapper.stateTracker;
        // The metadata listener is registered in two ways: as the tracker's primary listener and
        // as an ordinary playback listener. stopPlayback clears both registrations.
        PlayerMetadataListener forwarder = (PlayerMetadataListener) (registry.primaryListener = this.qualityListener);
        registry.playbackListeners.add(forwarder);
        this.playerWrapper.stateTracker.errorListeners.add(this);
        // Works out which caption label the new caption manager should treat as selected. If the
        // previous manager's position is a valid index into its segments, that caption's d value
        // is used. When there is no previous manager, the position is out of range, or d is null,
        // the label comes from the resource string.
        String offLabel = this.appContext.context.getString(2132018087);
        String captionLabel;
        PlaybackTrack previousCaptions = this.captionManager;
        if (previousCaptions != null) {
            ArrayList captions = previousCaptions.segments;
            int position = previousCaptions.position;
            if (position >= 0 && position < captions.size()) {
                captionLabel = ((Caption) captions.get(position)).d;
                if (captionLabel == null) {
                    captionLabel = offLabel;
                }
            } else {
                captionLabel = offLabel;
            }
        } else {
            captionLabel = offLabel;
        }

        previousCaptions = this.captionManager;
        // If the old manager had an entry past index 0 selected, the captions controller is told
        // that index 0 is now current. This happens before the old manager is replaced.
        if (previousCaptions != null && previousCaptions.position > 0) {
            previousCaptions.format.notifyCaptionsChanged(0);
        }

        player = this.playerWrapper;
        CaptionsController captionsController = this.httpFactory;
        RegistrarInitializer registrar = this.appContext;
        PlaybackEventHandler eventHandler = this.rendererFactory;
        // The caption manager has to exist before the MediaTrackManager, because the track manager
        // takes it as a constructor argument and later drives caption selection through it.
        this.captionManager = new PlaybackTrack(registrar, player, eventHandler, captionsController, captionLabel);
        Object sharedLock = MediaTrackManager.skippedCodecs;
        player = this.playerWrapper;
        pid = this.providerId;
        PlaybackTrack captionTrack = this.captionManager;
        Handler handler = this.mainHandler;
        bridge = this.bridge;
        registrar = this.appContext;
        MediaTrackManager trackManager = this.qualityManager = new MediaTrackManager(player, bridge, pid, captionTrack, registrar, handler);
        QualityEventHandler qualityHandler = this.adsLoader;
        // The quality event handler is optional. When it is present, it is pointed at the new
        // track manager so that quality requests reach the current session.
        if (qualityHandler != null) {
            qualityHandler.qualityState = trackManager;
        }

        // Re-applies the mute setting from the state tracker to the new player. setMuted is a
        // no-op without a session, so it has to come after playerWrapper is assigned.
        this.setMuted(this.config.muted);
        pid = this.providerId;
        MultiAdapter target = this.bridge;
        // The provider id is wrapped in single quotes because the bridge worker passes its
        // arguments as script literals. The event name is quoted the same way.
        String quotedId = android.support.v4.media.h.n("'", pid, "'");
        ((Worker) target.target).trigger("'startTimers'", quotedId);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        // Runs only when a PlaybackSession is attached. It first re-filters audio tracks by HLS
        // audio group, then looks for the video format the player switched to.
        PlaybackSession session = this.playerWrapper;
        if (session instanceof PlaybackSession) {
            ArrayList videoFormats = session.getFormats(0);
            int currentIndex = session.currentVideoIndex;
            Format videoFormat = session.exoPlayer.getVideoFormat();
            String groupId = "";
            if (videoFormat != null && videoFormat.metadata != null && videoFormat.metadata.length() > 0) {
                // Use the first audio group named by any HLS variant of the current video format
                search:
                for (int entryIndex = 0; entryIndex < videoFormat.metadata.length(); ++entryIndex) {
                    if (videoFormat.metadata.get(entryIndex) instanceof HlsTrackMetadataEntry) {
                        Iterator variants = ((HlsTrackMetadataEntry) videoFormat.metadata.get(entryIndex)).variantInfos.iterator();

                        while (variants.hasNext()) {
                            HlsTrackMetadataEntry.VariantInfo variant = (HlsTrackMetadataEntry.VariantInfo) variants.next();
                            if (variant.audioGroupId != null) {
                                groupId = variant.audioGroupId;
                                break search;
                            }
                        }
                    }
                }
            }

            // Audio tracks are rebuilt only when the group id differs from the last one seen. This
            // keeps repeated size changes within the same group from resetting the audio list and
            // its retry count.
            if (!groupId.equals(this.audioGroupId)) {
                this.audioGroupId = groupId;
                MediaTrackManager trackManager = this.qualityManager;
                ArrayList audioFormats = trackManager.player.getFormats(1);
                trackManager.retryCount = 0;
                // An empty group id with some audio formats passes every audio format through. An
                // empty id with no audio formats falls into the filtering branch and ends up
                // passing an empty list.
                if (groupId.isEmpty() && audioFormats.size() > 0) {
                    trackManager.updateAudioTracks(audioFormats);
                } else {
                    ArrayList matchingFormats = new ArrayList();

                    // A format is kept when one of its HLS entries names the wanted group, or when
                    // it has no metadata at all. A format with metadata but no matching HLS entry
                    // is dropped. For example, with group "aud1", formats tagged aud1, aud2 and
                    // untagged-null give two matches. A format carrying two matching HLS entries
                    // is added twice.
                    for (Format format : (ArrayList<Format>) audioFormats) {
                        if (format.metadata != null && format.metadata.length() > 0) {
                            for (int entryIndex = 0; entryIndex < format.metadata.length(); ++entryIndex) {
                                if (format.metadata.get(entryIndex) instanceof HlsTrackMetadataEntry) {
                                    String formatGroupId = ((HlsTrackMetadataEntry) format.metadata.get(entryIndex)).groupId;
                                    if (formatGroupId != null && formatGroupId.equals(groupId)) {
                                        matchingFormats.add(format);
                                    }
                                }
                            }
                        } else if (format.metadata == null) {
                            matchingFormats.add(format);
                        }
                    }

                    trackManager.updateAudioTracks(matchingFormats);
                }
            }

            // Finds the video format with the same width, height and bitrate as the one now
            // playing. The bitrate is the average bitrate, or the peak bitrate when the average is
            // 0 or less.
            for (int index = 0; index < videoFormats.size(); ++index) {
                Format format = (Format) videoFormats.get(index);
                boolean changed = currentIndex != index;
                if (videoFormat != null && format.height == videoFormat.height && format.width == videoFormat.width) {
                    int br = format.averageBitrate > 0 ? format.averageBitrate : format.peakBitrate;
                    int br2 = videoFormat.averageBitrate > 0 ? videoFormat.averageBitrate : videoFormat.peakBitrate;
                    // Only a move to a different index counts. It is stored on the session and
                    // reported as an "AUTO" visual-quality change, and the first such match ends
                    // the method. If the matching index equals currentVideoIndex, nothing is
                    // reported.
                    if (br == br2 && changed) {
                        session.currentVideoIndex = index;
                        QualityLevel level = this.qualityManager.findQualityLevel(videoFormat);
                        if (level != null) {
                            MediaTrackManager trackManager = this.qualityManager;
                            trackManager.analytics.notifyVisualQuality(trackManager.sessionId, true, level, "AUTO");
                        }
                        return;
                    }
                }
            }

        }
    }

    @Override
    public final void onPlayerError(Exception error) {
        // Handling runs in three stages: a limited retry for decoder failures, a restart for
        // falling behind a live window, and otherwise mapping to a numbered error that is sent to
        // the page.
        error.printStackTrace();
        // Retries only while errorRetries is below 3. When the counter is reached, even a
        // retryable decoder failure falls through to the normal error report.
        if (this.errorRetries < 3) {
            boolean retry;
            findDecoderFailure: {
                if (error instanceof ExoPlaybackException) {
                    ExoPlaybackException exoError = (ExoPlaybackException) error;
                    // In media3, type 1 is a renderer error. The renderer exception's cause chain
                    // is searched for a decoder initialisation failure, and its
                    // secureDecoderRequired flag decides whether to retry.
                    if (exoError.type == 1) {
                        for (Throwable cause = exoError.getRendererException(); cause != null; cause = cause.getCause()) {
                            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                                retry = ((MediaCodecRenderer.DecoderInitializationException) cause).secureDecoderRequired;
                                break findDecoderFailure;
                            }
                        }
                    }
                }

                retry = false;
            }

            if (!retry) {
                findCodecFailure: {
                    if (error instanceof ExoPlaybackException) {
                        ExoPlaybackException exoError = (ExoPlaybackException) error;
                        // Type 2 is an unexpected error. A MediaCodec.CodecException anywhere in
                        // its cause chain also makes the error retryable.
                        if (exoError.type == 2) {
                            for (Throwable cause = exoError.getUnexpectedException(); cause != null; cause = cause.getCause()) {
                                if (cause instanceof MediaCodec.CodecException) {
                                    retry = true;
                                    break findCodecFailure;
                                }
                            }
                        }
                    }

                    retry = false;
                }
            }

            // The cast applies to the seconds value before the multiplication, so the resume point
            // is truncated to a whole second. For example, 12.7 s becomes 12 and then 12000 ms.
            // The player is released first, then restarted without auto-attach.
            if (retry) {
                ++this.errorRetries;
                double currentTime = this.config.currentTime;
                this.stopPlayback(true);
                this.retryPositionMs = (long) currentTime * 1000L;
                this.startPlayback(false);
                return;
            }
        }

        // Type 0 is a source error. A BehindLiveWindowException in its cause chain means the live
        // edge moved past the buffered position. That case restarts playback and does not use up a
        // retry.
        boolean behindLiveWindow = false;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            if (exoError.type == 0) {
                for (Throwable cause = exoError.getSourceException(); cause != null; cause = cause.getCause()) {
                    if (cause instanceof BehindLiveWindowException) {
                        behindLiveWindow = true;
                        break;
                    }
                }
            }
        }

        if (behindLiveWindow) {
            PlaybackSession session = this.playerWrapper;
            // The session's own surface is re-applied to the ExoPlayer before the player is
            // released and started again with auto-attach.
            session.exoPlayer.setVideoSurface(session.surface);
            this.stopPlayback(true);
            this.startPlayback(true);
            return;
        }

        HashMap typesByClass = ExceptionTypes.BY_CLASS;
        // Fallback error reported when the root exception's class is missing from BY_CLASS or maps
        // to an unlisted case.
        PlayerError playerError = new PlayerError(270100, 6);
        Throwable root;
        // Walks down the cause chain while the current throwable is still an ExoPlaybackException
        // with a cause. It stops at the first non-ExoPlaybackException, which is the one whose
        // class picks the error code.
        for (root = error; root.getCause() != null && root instanceof ExoPlaybackException; root = root.getCause()) {
        }

        ExceptionType type = (ExceptionType) ExceptionTypes.BY_CLASS.get(root.getClass());
        if (type != null) {
            switch (ExceptionTypeSwitch.$SwitchMap$app$errors$ExceptionType[type.ordinal()]) {
                case 1:
                    playerError = new PlayerError(271000, 6);
                    break;
                case 2: {
                    // Code 271000 plus the HTTP status. For example, a 404 response gives 271404
                    // and a 503 gives 271503.
                    int code = ((HttpDataSource.InvalidResponseCodeException) root).responseCode + 271000;
                    playerError = new PlayerError(code, 6);
                    break;
                }
                case 3:
                    playerError = new PlayerError(271010, 6);
                    break;
                case 4:
                    playerError = new PlayerError(271020, 6);
                    break;
                case 5:
                    playerError = new PlayerError(271710, 6);
                    break;
                case 6:
                    playerError = new PlayerError(271720, 6);
                    break;
                case 7:
                    playerError = new PlayerError(271730, 6);
                    break;
                case 8:
                    playerError = new PlayerError(271740, 6);
                    break;
                case 9:
                    // A decoder initialisation failure with no codec info is reported as 272002
                    // with category 3. A failure that has codec info is reported as 272001 with
                    // category 6.
                    if (((MediaCodecRenderer.DecoderInitializationException) root).codecInfo == null) {
                        playerError = new PlayerError(272002, 3);
                        break;
                    }
                    playerError = new PlayerError(272001, 6);
                    break;
                case 10:
                    playerError = new PlayerError(272003, 6);
                    break;
                case 11:
                    playerError = new PlayerError(274100, 6);
                    break;
                case 12:
                    playerError = new PlayerError(276005, 5);
                    break;
                case 13:
                    playerError = new PlayerError(276001, 5);
                    break;
                case 14:
                    playerError = new PlayerError(276002, 5);
                    break;
                case 15:
                    playerError = new PlayerError(276003, 5);
                    break;
                case 16:
                    playerError = new PlayerError(276004, 5);
                    break;
                case 17:
                    playerError = new PlayerError(274101, 6);
                    break;
                case 18:
                    playerError = new PlayerError(274102, 6);
                    break;
                case 19:
                    playerError = new PlayerError(274103, 6);
                    break;
                case 20:
                    playerError = new PlayerError(274104, 6);
                    break;
                case 21:
                    playerError = new PlayerError(274105, 6);
                    break;
                case 22:
                    playerError = new PlayerError(270101, 6);
                    break;
                case 23:
                    playerError = new PlayerError(270000, 6);
                    break;
                case 24:
                    playerError = new PlayerError(270001, 6);
                    break;
                case 25:
                    playerError = new PlayerError(270100, 6);
                    break;
                case 26:
                    playerError = new PlayerError(274300, 6);
                    break;
                case 27:
                    playerError = new PlayerError(373100, 6);
                    break;
                case 28:
                    playerError = new PlayerError(274200, 6);
                    break;
                case 29:
                    playerError = new PlayerError(274201, 6);
                    break;
                case 30:
                    playerError = new PlayerError(274202, 4);
                    break;
                case 31:
                    playerError = new PlayerError(274600, 4);
                    break;
                case 32:
                    playerError = new PlayerError(274000, 1);
                    break;
                case 33:
                    playerError = new PlayerError(274002, 3);
                    break;
                case 34:
                    playerError = new PlayerError(270102, 6);
                    break;
                default:
                    break;
            }
        }

        String pid = this.providerId;
        // The original exception is kept in the registry under the next id. The id used for the
        // map key is the one sent to the page, and the counter is advanced afterwards, so each
        // reported error gets its own id.
        ExceptionRegistry registry = this.rendererFactory.errorRegistry;
        ((HashMap) registry.errors).put(registry.nextId, error);
        int errorId = registry.nextId++;
        MultiAdapter bridge = this.bridge;
        String quotedId = android.support.v4.media.h.n("'", pid, "'");
        String category;
        // Category numbers map to the names the page expects. Any value outside 1 to 6 reaches
        // throw null, which raises a NullPointerException before anything is sent.
        switch (playerError.category) {
            case 1:
                category = "badConnection";
                break;
            case 2:
                category = "cantLoadPlayer";
                break;
            case 3:
                category = "cantPlayVideo";
                break;
            case 4:
                category = "liveStreamDown";
                break;
            case 5:
                category = "protectedContent";
                break;
            case 6:
                category = "technicalError";
                break;
            default:
                throw null;
        }

        String quotedCategory = android.support.v4.media.h.n("'", category, "'");
        String code = String.valueOf(playerError.code);
        // Every argument except the numeric code is quoted; the code goes to the page as a bare
        // number.
        String quotedErrorId = android.support.v4.media.h.n("'", String.valueOf(errorId), "'");
        ((Worker) bridge.target).trigger("'error'", quotedId, quotedCategory, code, quotedErrorId);
        // The raw exception is also passed to the tracking timer, after the bridge has been
        // notified.
        this.eventLogger.timer.reportError(error);
    }

    @Override
    public final void onPlaybackStateChanged(boolean playWhenReady, int state) {
        PlaybackSession session = this.playerWrapper;
        // Without a session the state defaults to 1, which is STATE_IDLE in media3, so the READY
        // check below fails.
        int playbackState = session == null ? 1 : session.exoPlayer.getPlaybackState();
        AdTimeTicker ticker = this.wakeLockHelper;
        // Stops the periodic time updates whenever playback is not requested. They restart below
        // only when the player is in STATE_READY (3) and playWhenReady is set.
        if (!playWhenReady) {
            ticker.handler.removeCallbacks(ticker.timeTask);
        }

        if (playbackState == 3 && this.playerWrapper.exoPlayer.getPlayWhenReady()) {
            ticker.dispatchTime();
        }

        MultiAdapter bridge = this.bridge;
        DeferredEventQueue eventQueue = this.surfaceHolder;
        // The branch for state 3 reports a pending seek completion first. That way the 'seeked'
        // trigger reaches the page before any ready or playing notifications.
        if (state == 3) {
            this.notifySeeked();
            int currentState = this.config.playbackState;
            // When the last state recorded in the tracker is 4 or 2 and playback is not requested,
            // the bridge receives state 2.
            if ((currentState == 4 || currentState == 2) && !playWhenReady) {
                bridge.notifyPlayerState(this.providerId, 2);
            }

            String pid = this.providerId;
            // 'itemLoaded' is triggered only while itemLoaded is false, and the flag is then set.
            // Later ready callbacks do not repeat the trigger.
            if (!this.itemLoaded) {
                this.itemLoaded = true;
                String quotedId = android.support.v4.media.h.n("'", pid, "'");
                ((Worker) bridge.target).trigger("'itemLoaded'", quotedId);
            }

            // Reaching ready while playing resets the retry counter. It also releases the deferred
            // event queue: every queued event is dispatched in order, then the list is cleared,
            // and queue.released stays true.
            if (playWhenReady) {
                this.errorRetries = 0;
                eventQueue.released = true;

                for (QueuedEvent event : (ArrayList<QueuedEvent>) eventQueue.pending) {
                    eventQueue.dispatch(event);
                }

                eventQueue.pending.clear();
                TrackerSession eventLogger = this.eventLogger;
                // Time to first frame is computed once per logger: the raw duration minus the
                // exclusion's duration plus offset. For example, raw 1800 ms with an exclusion of
                // 500 + 100 gives sff 1200. A missing entry counts as 0.
                if (!eventLogger.ttffReported) {
                    PlaybackTimer timer = eventLogger.timer;
                    timer.stopTiming("raw-ttff");
                    HashMap timings = timer.timings;
                    TimingEntry rawTtff = (TimingEntry) timings.get("raw-ttff");
                    TimingEntry exclusion = (TimingEntry) timings.get("ima-ttff-exclusion");
                    long excludedMs = exclusion != null ? exclusion.durationMs + exclusion.offsetMs : 0L;
                    SystemClock.elapsedRealtime();
                    HashMap params = new HashMap();
                    params.put("sff", Long.toString((rawTtff != null ? rawTtff.durationMs : 0L) - excludedMs));
                    HashMap flags = timer.flags;
                    // The media id is added only when it is non-empty and the "ss" flag is absent
                    // or false.
                    if ((flags.get("ss") == null || !(Boolean) flags.get("ss")) && !TextUtils.isEmpty(timer.mediaId)) {
                        params.put("id", timer.mediaId);
                    }

                    eventLogger.ttffReported = true;
                }

                MediaTrackManager mediaTrackManager = this.qualityManager;
                PlaybackSession pw = this.playerWrapper;
                mediaTrackManager.player = pw;
                // Quality, audio and caption setup runs only the first time, guarded by the
                // manager's enabled flag. It also needs at least one video or audio format; with
                // neither, enabled stays false and the setup is tried again on the next ready
                // callback.
                if (!mediaTrackManager.enabled) {
                    ArrayList video = pw.getFormats(0);
                    ArrayList audio = pw.getFormats(1);
                    ArrayList sub = pw.getFormats(2);
                    if (video.size() > 0 || audio.size() > 0) {
                        int trackCount = video.size();
                        LinkedList qualityLevels = mediaTrackManager.qualityLevels;
                        QualityLevelSerializer serializer = mediaTrackManager.trackJsonMapper;
                        MultiAdapter analytics = mediaTrackManager.analytics;
                        String sessionId = mediaTrackManager.sessionId;
                        if (trackCount > 0) {
                            ArrayList levels = new ArrayList();
                            // When there is more than one video format, an extra level carrying
                            // only the label is added ahead of the real ones, for the page to use
                            // as its automatic choice.
                            if (video.size() > 1) {
                                QualityLevelBuilder qb = new QualityLevelBuilder();
                                qb.label = mediaTrackManager.unknownLanguageLabel;
                                levels.add(new QualityLevel(qb));
                            }

                            for (int qi = 0; qi < video.size(); ++qi) {
                                Format format = (Format) video.get(qi);
                                // Trick-play formats are skipped, but their original index is
                                // still used as trackIndex for the remaining levels. A trackIndex
                                // therefore always points back into the session's video format
                                // list.
                                if ((format.roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0) {
                                    int width = format.width;
                                    int height = format.height;
                                    int bitrate = format.averageBitrate > 0 ? format.averageBitrate : format.peakBitrate;

                                    QualityLevelBuilder qb = new QualityLevelBuilder();
                                    qb.width = width;
                                    qb.height = height;
                                    qb.bitrate = bitrate;
                                    qb.trackIndex = qi;
                                    levels.add(new QualityLevel(qb));
                                }
                            }

                            // Sorting by QualityLevel's natural order and then reversing it puts
                            // the largest first by that order.
                            Collections.sort(levels);
                            Collections.reverse(levels);

                            qualityLevels.clear();
                            // Each level is rebuilt with its position in the final list. For
                            // example, three video formats give four levels with playlistPosition
                            // 0 to 3.
                            for (int i = 0; i < levels.size(); ++i) {
                                QualityLevel src = (QualityLevel) levels.get(i);
                                QualityLevelBuilder qb = new QualityLevelBuilder(src);
                                qb.playlistPosition = i;
                                qualityLevels.add(new QualityLevel(qb));
                            }

                            // The selected index comes from the player and indexes the raw video
                            // format list, not the sorted levels. That is why the format is looked
                            // up in video before findQualityLevel is called.
                            int defaultIndex = mediaTrackManager.player.getSelectedIndex(0);
                            int[] selectedIndices = mediaTrackManager.selectedIndices;
                            selectedIndices[0] = defaultIndex;

                            serializer.getClass();
                            analytics.notifyQualityLevels(sessionId, QualityLevelSerializer.buildQualityLevelArray(qualityLevels));
                            int selected = selectedIndices[0];
                            if (selected >= 0) {
                                analytics.notifyVisualQuality(sessionId, true, mediaTrackManager.findQualityLevel((Format) video.get(selected)), "initial choice");
                            }
                        } else {
                            // With no video, the current (unchanged) level list is still
                            // announced, along with a 0x0 level labelled "0" as the initial
                            // choice.
                            serializer.getClass();
                            analytics.notifyQualityLevels(sessionId, QualityLevelSerializer.buildQualityLevelArray(qualityLevels));
                            QualityLevelBuilder qb = new QualityLevelBuilder();
                            qb.width = 0;
                            qb.height = 0;
                            qb.bitrate = 0;
                            qb.label = "0";
                            analytics.notifyVisualQuality(sessionId, true, new QualityLevel(qb), "initial choice");
                        }

                        // Audio-only sources get their audio tracks from the full audio format
                        // list here, because onVideoSizeChanged would not run for them.
                        if (video.size() == 0) {
                            mediaTrackManager.retryCount = 0;
                            mediaTrackManager.updateAudioTracks(audio);
                        }

                        PlaybackTrack captions = mediaTrackManager.captionController;
                        // Captions are switched off until a track is chosen at the end of this
                        // block. hasSelectedLabel is true only when the kept label exists and is
                        // not the resource string used for the off entry.
                        captions.sourceTrack.captionsEnabled = false;
                        RegistrarInitializer registrar = captions.type;
                        String defaultCaptionLabel = registrar.context.getString(2132018087);
                        String automaticStr = registrar.context.getString(2132018105);
                        String selectedLabel = captions.sourceUrl;
                        boolean hasSelectedLabel;
                        if (selectedLabel != null && !selectedLabel.equals(defaultCaptionLabel)) {
                            hasSelectedLabel = true;
                        } else {
                            hasSelectedLabel = false;
                        }

                        int defaultCount = 0;
                        ArrayList captionList = captions.segments;

                        for (int trackIndex = 0; trackIndex < sub.size(); ++trackIndex) {
                            Format format = (Format) sub.get(trackIndex);
                            Caption caption = null;
                            if (format != null && format.sampleMimeType != null) {
                                String formatId = format.id;
                                // The part of the id after the 10-character "SIDELOADED" prefix is
                                // parsed as a JSONObject and passed to h.c. A JSON error is
                                // printed and leaves this format without a caption.
                                if (formatId != null ? formatId.startsWith("SIDELOADED") : false) {
                                    // The rest of the id after the "SIDELOADED" prefix is the caption as JSON
                                    String json = format.id.substring(10);

                                    try {
                                        Caption parsed = h.c(new JSONObject(json));
                                        // When the parsed caption's d is null, it is rebuilt from
                                        // a copy with its label set to the second resource string.
                                        if (parsed.d == null) {
                                            AdError2 builder = new AdError2(parsed);
                                            builder.label = automaticStr;
                                            parsed = new Caption(builder);
                                        }

                                        caption = parsed;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The label defaults to the format's own label, or to the
                                    // resolved language name when that is null.
                                    String label = format.label;
                                    String languageName = PlayerComponentFactory.resolveLanguageName(format.language, automaticStr);
                                    String displayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
                                    if (format.label == null) {
                                        label = languageName;
                                    }

                                    String id = format.id;
                                    // When the id contains a colon and the text after the first
                                    // colon contains the label, that text replaces the label. For
                                    // example, id "subs:English (CC)" with label "English" yields
                                    // "English (CC)".
                                    if (id != null && id.contains(":")) {
                                        String idLabel = format.id.split(":")[1];
                                        if (idLabel.contains(label)) {
                                            label = idLabel;
                                        }
                                    }

                                    int selectionFlags = format.selectionFlags;
                                    // In media3, flag 4 is autoselect and flag 1 is default. An
                                    // autoselect track counts as default only if its language name
                                    // equals the device's display language in English; otherwise
                                    // the default flag decides.
                                    boolean isDefault = (selectionFlags & 4) != 0 ? displayLanguage.equals(languageName)
                                            : (selectionFlags & 1) != 0;
                                    AdError2 builder = new AdError2();
                                    builder.isDefault = isDefault;
                                    builder.kind = 1;
                                    builder.file = format.id;
                                    builder.label = label;
                                    caption = new Caption(builder);
                                }
                            }

                            // Uses Caption equality, so a caption equal to one already listed is
                            // skipped and gets no track mapping.
                            if (caption != null && !captionList.contains(caption)) {
                                Boolean defaultFlag = caption.e;
                                boolean isDefault;
                                if (defaultFlag != null) {
                                    isDefault = defaultFlag;
                                } else {
                                    isDefault = false;
                                }

                                boolean matchesSelected = captions.sourceUrl.equals(caption.d);
                                if (format != null) {
                                    String sampleMimeType = format.sampleMimeType;
                                    if (sampleMimeType != null && !sampleMimeType.equals("application/cea-608")) {
                                        format.sampleMimeType.equals("application/cea-708");
                                    }
                                }

                                if (isDefault) {
                                    ++defaultCount;
                                }

                                // The first real caption is preceded by an "off" entry. Index 0 is
                                // therefore always off, and real captions start at 1.
                                if (captionList.isEmpty()) {
                                    AdError2 offBuilder = new AdError2();
                                    offBuilder.file = "off";
                                    offBuilder.kind = 1;
                                    offBuilder.label = defaultCaptionLabel;
                                    offBuilder.isDefault = Boolean.FALSE;
                                    captionList.add(new Caption(offBuilder));
                                }

                                captionList.add(caption);
                                int captionIndex = captionList.size() - 1;
                                Integer formatIndex = trackIndex;
                                // Maps the caption's list index to its text format index, because
                                // the two differ by the off entry and by any skipped formats.
                                captions.trackMap.put(captionIndex, formatIndex);
                                // With a kept label, the caption whose d matches it is selected.
                                // Without one, default captions are selected, and a later match
                                // overrides an earlier one. For example, text formats [en, fr]
                                // where only fr is default give list [off, en, fr], position 2 and
                                // currentIndex 1.
                                if (hasSelectedLabel && matchesSelected || !hasSelectedLabel && isDefault) {
                                    captions.position = captionIndex;
                                    captions.currentIndex = trackIndex;
                                }
                            }
                        }

                        CaptionsController ccomponent = captions.format;
                        // The captions controller is told the selected position only if at least
                        // one default caption was found.
                        if (defaultCount > 0) {
                            ccomponent.notifyCaptionsChanged(captions.position);
                        }

                        // More than one default track still selects the last one, but a warning
                        // with code 386603 is emitted as well.
                        if (defaultCount > 1) {
                            captions.loader.emitWarning("More than 1 default caption track was specified. Only 1 or 0 default caption tracks may be specified to avoid this ambiguity.", 386603);
                        }

                        // The list is sent to the page only when at least one real caption exists
                        // beyond the off entry. A JSON error is printed, and the script is still
                        // sent with whatever was added.
                        if (captionList.size() > 1) {
                            int selectedTrack = captions.position;
                            ccomponent.getClass();
                            JSONObject tracksJson = new JSONObject();

                            try {
                                tracksJson.put("tracks", h.b(captionList));
                                tracksJson.put("track", selectedTrack);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String script = "playerInstance.".concat("trigger('captionsList', " + tracksJson.toString() + ");");
                            PlayerFeature[] features = new PlayerFeature[0];
                            ccomponent.a.evaluateScript(script, true, features);
                        }

                        int currentIndex = captions.currentIndex;
                        PlaybackSession captionSession = captions.sourceTrack;
                        // The text track chosen above is applied to the session. Captions are
                        // enabled again only if a real track index was chosen; -1 means none.
                        captionSession.selectTrack(2, currentIndex);
                        if (captions.currentIndex != -1) {
                            captionSession.captionsEnabled = true;
                        }

                        // Marks setup as done, so later ready callbacks skip the whole block.
                        mediaTrackManager.enabled = true;
                    }
                }

                // Sent after the track setup, so the page has its quality and caption lists before
                // it is told playback is underway.
                bridge.notifyPlayerState(this.providerId, 1);
            }

            // ORs playWhenReady into autoPlay, so a ready callback can turn autoPlay on but never
            // off.
            this.autoPlay = playWhenReady || this.autoPlay;
            return;
        }

        // Buffering is reported only while autoPlay is set and isDestroyed is false. After
        // onPause, buffering stays silent.
        if (state == 2 && this.autoPlay && !this.isDestroyed()) {
            bridge.notifyPlayerState(this.providerId, 4);
            return;
        }

        // Playback end completes any pending seek report, sends state 6, resets the deferred queue
        // so later events are held again, and stops the time ticker.
        if (state == 4) {
            this.notifySeeked();
            bridge.notifyPlayerState(this.providerId, 6);
            eventQueue.reset();
            ticker.handler.removeCallbacks(ticker.timeTask);
        }

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Only the first window of the timeline is read. Empty timelines and windows with an unset
        // duration (C.TIME_UNSET) are ignored and leave the live fields unchanged.
        if (timeline.isEmpty()) {
            return;
        }
        Timeline.Window window = new Timeline.Window();
        boolean timeShifted = false;
        timeline.getWindow(0, window);
        if (window.getDurationMs() <= -9223372036854775807L) {
            return;
        }

        this.defaultPositionMs = window.getDefaultPositionMs();
        // Live streams use the default position as the range end, and on-demand streams use the
        // duration. Both values are cut to whole seconds. For example, an on-demand duration of
        // 95500 ms with default position 0 gives SeekRange(95, 0).
        long durOrPos = window.isLive() ? window.getDefaultPositionMs() : window.getDurationMs();
        this.seekRange = new SeekRange(durOrPos / 1000L, window.getDefaultPositionMs() / 1000L);
        if (!this.isDestroyed()) {
            String pid = this.providerId;
            SeekRange range = this.seekRange;
            range.getClass();
            double end = range.threshold;
            this.bridge.notifySeekableRange(pid, 0L, end);
        }

        boolean live;
        // A stream is treated as live when its HLS playlist has no end tag or its DASH manifest is
        // dynamic. Any other manifest type counts as not live.
        if (manifest instanceof HlsManifest) {
            live = !((HlsManifest) manifest).mediaPlaylist.hasEndTag;
        } else if (manifest instanceof DashManifest) {
            live = ((DashManifest) manifest).dynamic;
        } else {
            live = false;
        }

        this.isLive = live;
        // A live stream whose default position is more than 120000 ms (two minutes) from the start
        // is treated as time-shifted. For example, a default position of 180000 ms qualifies,
        // while 90000 ms does not.
        if (live && this.defaultPositionMs > 120000L) {
            timeShifted = true;
        }
        this.isTimeShifted = timeShifted;

        // The first time-shifted timeline sets liveOffsetMs from the seek range's default
        // position, converted back to milliseconds. Later timelines keep that value until
        // stopPlayback resets the marker.
        if (timeShifted && this.liveOffsetMs == -25000L) {
            this.liveOffsetMs = this.seekRange.defaultPosition * 1000L;
        }

        // The seek-range event goes to bus C only while hasStarted is false and isDestroyed is
        // false.
        if (!this.hasStarted && !this.isDestroyed()) {
            SeekRangeEvent data = new SeekRangeEvent(this.adMetadata, this.seekRange);
            this.eventBusC.dispatchEvent(TimeEventType.SEEK_RANGE, data);
        }
    }

    @Override
    public final void onPause() {
        // Pausing the host turns off autoPlay as well, so buffering after a resume is not reported
        // until playback is requested again.
        this.autoPlay = false;
        this.isPaused = true;
    }

    @Override
    public final void onResumeEvent() {
    }

    @Override
    public final void onReady() {
        // When no playback is active, the surface manager switches the session to a placeholder
        // surface. It first records the currently selected video index, then refreshes the
        // surface. Nothing happens if the surface manager has no session.
        boolean active = PlayerManager.playbackActive;
        PlayerManager core = this.playerCore;
        if (active) {
            core.getClass();
        } else {
            VideoSurfaceManager surfaceManager = core.videoManager;
            PlaybackSession session = surfaceManager.session;
            if (session != null) {
                surfaceManager.placeholderActive = true;
                surfaceManager.selectedVideoIndex = session.getSelectedIndex(0);
                surfaceManager.session.setSurface(PlaceholderSurface.newInstanceV17(surfaceManager.context, false));
                surfaceManager.updateSurface();
            }
        }
    }

    @Override
    public final PlayerManager getSession() {
        return this.playerCore;
    }

    @Override
    public final synchronized long getDurationMs() {
        // Without a session the result is 0. A live stream that is not time-shifted returns -1000.
        // A time-shifted stream returns its duration negated; for example, a 3600000 ms window
        // gives -3600000. All other cases return the plain duration.
        if (this.playerWrapper != null) {
            if (!this.isLive || this.isTimeShifted) {
                if (this.isTimeShifted) {
                    return this.playerWrapper.getDuration() * -1L;
                }
                return this.playerWrapper.getDuration();
            }
            return -1000L;
        }
        return 0L;
    }

    @Override
    public final void setAdsManager(EventContext context) {
        this.adMetadata = (PlayerContext) context;
    }

    /** The assembler's plugins are told the finished player: the player its events belong to, as setAdsManager keeps it. */
    @Override
    public final void onPlayerCreated(app.animation.PlayerController player) {
        this.adMetadata = player;
    }

    @Override
    public final synchronized long getBufferedMs() {
        if (this.playerWrapper == null) {
            return 0L;
        } else {
            // For on-demand content the result is the player's current position. For live or
            // time-shifted content it is liveOffsetMs instead, so the value can be negative.
            double position;
            if (!this.isTimeShifted && !this.isLive) {
                position = (double) this.playerWrapper.exoPlayer.getCurrentPosition();
            } else {
                position = (double) this.liveOffsetMs;
            }

            // For time-shifted streams with a positive offset, the negative duration is added. For
            // example, an offset of 180000 with a duration of -3600000 gives -3420000.
            if (this.isTimeShifted && this.liveOffsetMs > 0L) {
                position += (double) this.getDurationMs();
            }

            return (long) position;
        }
    }

    public final long seekOffsetMs(float seconds) {
        // Converts a seek request in seconds to a millisecond position. Negative values count back
        // from the end of the window.
        long seekMs = (long) (seconds * 1000.0F);

        long offset;
        long durationMs = this.getDurationMs();
        if (this.isTimeShifted) {
            // For time-shifted streams the magnitude of the negative duration is used. For
            // example, -30 s in a 3600000 ms window gives 3570000 ms, and a positive value is
            // passed through unclamped.
            offset = seekMs < 0L ? Math.abs(durationMs) + seekMs : seekMs;
        } else {
            // Otherwise a negative value is added to the duration, and a positive value is capped
            // at the duration. For example, 700 s in a 600000 ms item gives 600000 ms.
            offset = seekMs < 0L ? durationMs + seekMs : Math.min(seekMs, durationMs);
        }
        return offset;
    }

    public final void startPlayback(boolean autoAttach) {
        String source = this.sourceUrl;
        int mediaType = this.mediaType;
        // Uses whatever resume point is stored: -1 initially, the truncated second after an error
        // retry, or 0 after restartFromStart.
        long seekMs = this.retryPositionMs;
        String pid = this.providerId;

        MultiAdapter bridge = this.bridge;
        bridge.notifyPlayerState(pid, 3);

        PlayerManager core = this.playerCore;
        // The controller is re-added as a manager listener on every start, and stopPlayback
        // removes it. The two calls are meant to alternate.
        core.listeners.add(this);

        core.startPlayback(source, autoAttach, seekMs, true, mediaType,
                this.currentItem, this.playbackSpeed, this.extraParams, this.isDestroyed());
    }

    public final void stopPlayback(boolean releasePlayer) {
        // The live state and offset marker are reset before the player is released, so the next
        // timeline rebuilds them from scratch.
        this.isTimeShifted = false;
        this.isLive = false;
        this.defaultPositionMs = 0L;
        this.liveOffsetMs = -25000L;
        PlayerManager player = this.playerCore;
        player.release(releasePlayer);
        player.listeners.remove(this);
        PlaybackSession session = this.playerWrapper;
        // Listener removal mirrors attachPlayer for this controller and the metadata listener. It
        // only happens when a session is attached, and playerWrapper is then cleared.
        if (session != null) {
            session.stateTracker.errorListeners.remove(this);
            this.playerWrapper.stateTracker.playbackListeners.remove(this);
            this.playerWrapper.stateTracker.cueListeners.remove(this);
            app.player3.PlayerStateTracker registry = this.playerWrapper.stateTracker;
            PlayerMetadataListener forwarder = this.qualityListener;
            registry.playbackListeners.remove(forwarder);
            this.playerWrapper.stateTracker.timelineListeners.remove(this);
            this.playerWrapper.stateTracker.primaryListener = null;
            this.playerWrapper = null;
        }

        // Forces the next onVideoSizeChanged to re-filter audio tracks for the new session.
        this.audioGroupId = null;
    }

    @Override
    public final void onDestroy() {
        // Destroying releases the player and stops the time ticker.
        this.resetPlayer();
    }

    public final void resetPlayer() {
        // Always releases the player fully, then stops the time ticker's pending callbacks.
        this.stopPlayback(true);
        AdTimeTicker ticker = this.wakeLockHelper;
        ticker.handler.removeCallbacks(ticker.timeTask);
    }

    public final int getBufferedPercent() {
        boolean hasPlayer = false;
        if (this.playerWrapper != null) {
            hasPlayer = true;
        }

        return hasPlayer ? this.playerWrapper.exoPlayer.getBufferedPercentage() : 0;
    }

    public final boolean isLiveNow() {
        if (this.playerWrapper == null) {
            return false;
        } else {
            ArrayList audioFormats = this.playerWrapper.getFormats(1);
            ArrayList videoFormats = this.playerWrapper.getFormats(0);
            ArrayList textFormats = this.playerWrapper.getFormats(2);
            // Returns true only when the session has audio formats but no video or text formats;
            // any text track makes it false.
            return !audioFormats.isEmpty() && videoFormats.isEmpty() && textFormats.isEmpty();
        }
    }

    public final boolean hasAudioOnly() {
        if (this.playerWrapper == null) {
            return false;
        } else {
            ArrayList audioFormats = this.playerWrapper.getFormats(1);
            ArrayList videoFormats = this.playerWrapper.getFormats(0);
            // Returns true when the session has audio formats and no video formats, whatever text
            // formats exist.
            return !audioFormats.isEmpty() && videoFormats.isEmpty();
        }
    }

    @Override
    public final void setSubtitlesTrack(int index) {
        MediaTrackManager trackManager = this.qualityManager;
        // Before attachPlayer has created the track manager, the request is ignored.
        if (trackManager != null) {
            trackManager.selectTrack(2, index);
        }

    }

    public final synchronized boolean isDestroyed() {
        // Reports the inAdBreak flag. It is synchronized like the duration and position getters.
        return this.inAdBreak;
    }

    public final void notifySeeked() {
        // Reports a seek only once per pending flag, using getBufferedMs converted to seconds. For
        // example, 42500 ms is sent as "42.5".
        if (this.seekPending) {
            this.seekPending = false;
            double seconds = (double) this.getBufferedMs() / 1000.0D;
            String pid = this.providerId;
            MultiAdapter bridge = this.bridge;
            pid = android.support.v4.media.h.n("'", pid, "'");

            Worker target = (Worker) bridge.target;
            String method = "'seeked'";
            String position = String.valueOf(seconds);

            target.trigger(method, pid, position);
        }
    }

    public final void setMuted(boolean mute) {
        PlaybackSession session = this.playerWrapper;
        // Without a session, nothing changes, including the muted flag. Muting saves the current
        // volume before setting it to 0, and unmuting restores the saved value.
        if (session != null) {
            this.muted = mute;
            Player player = session.exoPlayer;
            if (mute) {
                this.volumeBeforeMute = player.getVolume();
                playerWrapper.exoPlayer.setVolume(0.0F);
            } else {
                player.setVolume(this.volumeBeforeMute);
            }

        }
    }

    public final void setPlaybackSpeed(float speed) {
        // Changes the speed of the current player only. The playbackSpeed field, which
        // startPlayback passes to the manager, is left as it is.
        PlaybackSession session = this.playerWrapper;
        if (session != null) {
            PlaybackParameters parameters = new PlaybackParameters(speed);
            session.exoPlayer.setPlaybackParameters(parameters);
        }
    }

    public final void restartFromStart() {
        this.stopPlayback(true);
        // Releases the player and sets the resume point to 0, but does not start playback; the
        // next startPlayback begins from the start.
        this.retryPositionMs = 0L;
    }

    @Override
    public final void onResume() {
        this.isPaused = false;
        ArrayList tasks = this.pendingTasks;
        // When tasks are waiting, one of them is posted to the main handler and the whole list is
        // then cleared, so any others are dropped.
        if (!tasks.isEmpty()) {
            Object lastTask = androidx.compose.animation.c.n(tasks, 1);
            Runnable runnable = (Runnable) lastTask;
            this.mainHandler.post(runnable);
            tasks.clear();
        }

    }
}
