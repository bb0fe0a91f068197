/*
 * Builds, rebuilds and tears down one ExoPlayer-backed PlaybackSession for a JWPlayerView, and
 * keeps the caption view, video surface and audio-capability receiver in step with Android
 * lifecycle and player events. startPlayback picks a source: a completed offline download from the
 * shared DownloadTracker, or a DASH, SmoothStreaming, HLS or progressive stream, merged with any
 * sideloaded captions. It builds the player on the main looper, hands the session to
 * VideoSurfaceManager and attaches it to the registered PlayerListeners. release undoes that work;
 * until it runs, startPlayback returns the existing session unchanged, so
 * onAudioCapabilitiesChanged calls release first. Caption size and padding follow captioning
 * settings, orientation, control-bar visibility and mute state through updateCaptionStyle and
 * onMuted.
 */
package app.player3;

import lifecycle.DestroyObserver;
import related.listener.MutedListener;
import app.bridge.MultiAdapter;

import app.player.type.AdEventType;
import app.player.type.ControlsEvent;
import app.player.type.FullscreenEvent;

import app.regex.TvSignalUtils;

import app.player.action.ControlsVisibleEvent;
import app.player.action.MutedEvent;
import app.player.action.OffsetEvent;

import com.jwplayer.pub.api.media.captions.AdError2;

import related.listener.AdBreakListener;
import related.listener.AdViewListener;

import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.StopObserver;

import listeners.PlayerStateListener;
import app.listener.PlayerListener;
import listeners.VideoSizeListener;

import app.ad.listener.EventDispatcher;
import app.animation.PlayerController;
import app.cache3.CacheSourceProvider;
import app.cache3.ContextHolder;
import app.cache3.ServiceHolder;
import app.dispatch.DispatchTask;
import downloadhelper.DownloadHelperFactory;
import media.exo.AssetDataSourceFactory;
import media.exo.CaptionMapper;
import media.exo.MediaItemMapper;
import notification.DownloadNotificationListener;
import offline.DownloadTracker;
import offline.DownloadUtil;
import surface.PlayerSurfaceView;
import app.tracking.DisplayInfo;
import video.AspectRatioTask;
import video.StretchTask;
import video.VideoSurfaceManager;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.MediaSource;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as an observer in several places: lifecycle pause, resume and destroy, and AD_PLAY in
 * the constructor; control-bar visibility and fullscreen in startPlayback; state and video-size
 * listeners on each session; and layout changes on the subtitle view.
 */
public final class PlayerManager implements View.OnLayoutChangeListener, AudioCapabilitiesReceiver.Listener, ResumeObserver, PauseObserver, StopObserver, AdBreakListener, MutedListener, AdViewListener, PlayerStateListener, VideoSizeListener, CacheSave, DestroyObserver {
    /**
     * Static, so one flag is shared by every PlayerManager. prepare sets it to true, and release
     * clears it through the instance reference, which still writes the shared field.
     */
    public static boolean playbackActive = false;

    /**
     * A copy-on-write set, so the loop at the end of startPlayback iterates a snapshot even if
     * listeners are added or removed while it runs.
     */
    public final CopyOnWriteArraySet<PlayerListener> listeners;

    /**
     * startPlayback casts this to ContextHolder. onDestroy nulls it but first sets released, so
     * startPlayback returns before ever reaching that cast.
     */
    public CacheSourceProvider dataSourceProvider;

    public final Context context;

    public final JWPlayerView playerView;
    public final Handler mainHandler;

    public final app.helpers.PlayerStateTracker config;

    public final EventDispatcher controlBarEvents;

    public final EventDispatcher playerEvents;

    public final VideoSurfaceManager videoManager;

    public final DisplayInfo eventListener;
    /**
     * Notifies onAudioCapabilitiesChanged, which rebuilds the player. Registration is tracked by
     * audioReceiverRegistered so register and unregister never run twice in a row.
     */
    public final AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    public boolean audioReceiverRegistered;
    /**
     * Set by onPause and cleared by onResume; startPlayback keeps a newly built session paused
     * while it is true, whatever playWhenReady asked for.
     */
    public boolean pausedByLifecycle;
    /**
     * Pixel sizes read once from dimension resources in the constructor; onMuted adds the bottom
     * value on top of the normal padding.
     */
    public final int subtitlePadding;
    public final int subtitleBottomPadding;
    public SubtitleView subtitleView;
    public View subtitleChildView;
    public final ExoPlayerSettingImpl playerSettings;
    public PlaylistItem playlistItem;
    /**
     * mediaUrl, playlistItem and sideloadedCaptions are stored by startPlayback so
     * onAudioCapabilitiesChanged can rebuild the same playback. release clears only mediaUrl.
     */
    public String mediaUrl;
    public String mediaId;
    public ArrayList sideloadedCaptions;
    public HashMap headers;
    /**
     * Null when no player exists. startPlayback fills it and release clears it, in this field and
     * in videoManager.session alike.
     */
    public PlaybackSession session;
    /**
     * Set only by onDestroy; from then on startPlayback returns the current session, which is null
     * after release(true), and builds nothing.
     */
    public boolean released;

    /**
     * Built once in the static block and shared by all instances, so every manager installs the
     * same process-wide cookie store.
     */
    public static final CookieManager COOKIE_MANAGER;

    public PlayerManager(Context context, LifecycleEventDispatcher lifecycleEventDispatcher, JWPlayerView jWPlayerView,
                             Handler handler, app.helpers.PlayerStateTracker configStore, ExoPlayerSettingImpl exoPlayerSettings, EventDispatcher adEventDispatcher, EventDispatcher eventDispatcher, EventDispatcher eventDispatcher2, VideoSurfaceManager videoManager, DisplayInfo eventListener, CacheSourceProvider cacheSourceProvider) {
        this.listeners = new CopyOnWriteArraySet<>();
        this.context = context;
        this.playerView = jWPlayerView;
        this.mainHandler = handler;
        this.config = configStore;
        this.playerSettings = exoPlayerSettings;
        this.controlBarEvents = eventDispatcher;
        this.playerEvents = eventDispatcher2;
        this.videoManager = videoManager;
        this.eventListener = eventListener;
        // The receiver is constructed here but registered through setAudioReceiverEnabled(true)
        // two lines down, which also records the registration in audioReceiverRegistered.
        this.audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);

        this.dataSourceProvider = cacheSourceProvider;
        setAudioReceiverEnabled(true);
        // The cookie manager is installed as the JVM-wide default only when some other handler is
        // in place, so repeated construction never swaps in a new store.
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
        // No ON_STOP observer is added here, so onStop is not reached through this dispatcher.
        adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        // Both paddings are resolved to whole pixels at construction and reused for every later
        // padding change.
        this.subtitleBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.jw_captions_controlbar_padding_bottom);
        this.subtitlePadding = context.getResources().getDimensionPixelOffset(R.dimen.jw_captions_padding);
    }

    @Override 
    public void onPlaylistChanged(List playlist) {
        // The field is read into a local once, so the null check and the ready check see the same
        // session.
        PlaybackSession session = this.session;
        if (session != null && session.ready) {
            // When a ready session exists, the new playlist is handed to an ActivityTask on the
            // main handler; otherwise only a ViewUpdateTask with code 1 is posted, the same task
            // startPlayback posts after building a session.
            this.mainHandler.post(new ActivityTask(0, this, playlist));
            return;
        }

        this.mainHandler.post(new ViewUpdateTask(this, 1));
    }

    /**
     * Shared teardown for onDestroy, which passes true, and onAudioCapabilitiesChanged, which
     * passes false. Only true resets the videoManager, so a rebuild keeps its surface state. The
     * listeners removed here are the two added at the end of startPlayback.
     */
    public void release(boolean playbackFinished) {
        this.playbackActive = false;
        this.mediaUrl = null;
        // The surface is released and cleared before the player itself. Both this field and
        // videoManager.session are then nulled, so the next startPlayback builds a fresh session
        // instead of returning this one.
        if (this.session != null) {
            Surface surface = this.session.surface;
            if (surface != null) {
                surface.release();
                this.session.surface = null;
            }
            this.session.exoPlayer.release();
            this.session = null;
            this.videoManager.session = null;
        }

        this.controlBarEvents.removeListener(ControlsEvent.CONTROLBAR_VISIBILITY, this);
        this.playerEvents.removeListener(FullscreenEvent.FULLSCREEN, this); 
        if (playbackFinished) {
            this.videoManager.reset();
        } 

        // Clearing the cues removes any caption still drawn from the released player.
        if (this.subtitleView != null) {
            this.subtitleView.setCues(null);
        }
    }

    @Override
    public void onDestroy() {
        // released is set before release runs, so a startPlayback triggered in between returns
        // early. Unregistering the receiver here stops further audio-capability rebuilds.
        this.released = true;
        this.dataSourceProvider = null;
        setAudioReceiverEnabled(false);
        release(true);
    }

    @Override 
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // The rebuild below runs only when a session exists; with no player there is nothing to
        // restart.
        PlaybackSession currentSession = this.session;
        if (currentSession != null) {

            // playWhenReady, position and URL are captured before release(false), because release
            // nulls both session and mediaUrl. The rebuild passes type hint -1 so the stream type
            // is inferred from the URL again, resets speed to 1.0, keeps audio on, and reattaches
            // listeners. Example: a session playing at 42000 ms is rebuilt and seeks back to 42000
            // ms.
            boolean playWhenReady = currentSession.exoPlayer.getPlayWhenReady();
            long currentPosition = this.session.exoPlayer.getCurrentPosition();
            String currentUrl = this.mediaUrl;
            release(false);
            this.startPlayback(
                    currentUrl,
                    playWhenReady,
                    currentPosition,
                    true, -1,
                    this.playlistItem,
                    1.0f,
                    this.sideloadedCaptions,
                    false);
        }
    }

    /**
     * Idempotent: a request matching the current state does nothing, so onPause, onResume,
     * onDestroy and the constructor can all call it without tracking the receiver themselves.
     */
    public final void setAudioReceiverEnabled(boolean enabled) {
        AudioCapabilitiesReceiver audioCapabilitiesReceiver = this.audioCapabilitiesReceiver;
        if (enabled && !this.audioReceiverRegistered) {
            audioCapabilitiesReceiver.register();
            this.audioReceiverRegistered = true;
        } else if (!enabled && this.audioReceiverRegistered) {
            audioCapabilitiesReceiver.unregister();
            this.audioReceiverRegistered = false;
        }

    }

    /**
     * Makes this manager's playback the active one (PlayerStateTask, when its controller takes
     * over). A session that PlaybackController.onReady parked on a placeholder surface gets its
     * surface view and its video track back.
     */
    public final void prepare() {
        // Set before the placeholder check, so playback counts as active even when there is
        // nothing to restore.
        playbackActive = true;
        VideoSurfaceManager surfaceManager = this.videoManager;
        if (!surfaceManager.placeholderActive) {
            return;
        }
        // The flag is cleared before updateSurface is called, so the surface update sees the
        // placeholder as gone.
        surfaceManager.placeholderActive = false;
        surfaceManager.updateSurface();
        PlaybackSession session = surfaceManager.session;
        if (session == null) {
            return;
        }
        View surfaceView = surfaceManager.surfaceView;
        if (surfaceView != null) {
            Surface surface = ((PlayerSurfaceView) surfaceView).getSurface();
            // A surface that has not been created yet, or was already destroyed, is skipped rather
            // than handed to the player.
            if (surface != null && surface.isValid()) {
                session.setSurface(surface);
            }
        }
        // selectedVideoIndex uses -1 to mean nothing pending. It is reset after use so the saved
        // track is reapplied only once.
        if (surfaceManager.selectedVideoIndex >= 0) {
            session.selectTrack(0, surfaceManager.selectedVideoIndex);
            surfaceManager.selectedVideoIndex = -1;
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Acts only on a real size change, comparing the new width and height with the old bounds.
        // Example: a rotation from 1080x608 to 1920x1080 triggers it, while a move that keeps the
        // size does not.
        if (view.getWidth() != oldRight - oldLeft || view.getHeight() != oldBottom - oldTop) {
            JWPlayerView view2 = this.playerView;
            // The event is built from the player's current fullscreen flag in its configStore.
            // This relies on view2.getPlayer() being a PlayerController, since the cast fails
            // otherwise.
            updateCaptionStyle(
                    new ControlsVisibleEvent(view2.getPlayer(),
                            ((PlayerController) view2.getPlayer()).configStore.fullscreen));
        }

    }

    @Override
    public final void onPlayerError(Exception error) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the combination of playWhenReady and state 3 posts the task; other states and
        // paused playback leave the surface manager untouched.
        if (playWhenReady && playbackState == 3) {
            VideoSurfaceManager videoManager = this.videoManager;
            // The task is given the videoManager together with 4 and 2 and runs later on the video
            // manager's handler rather than inside this callback.
            Runnable task = new androidx.core.content.res.a_2(videoManager, 4, 2);
            videoManager.handler.post(task);
        }
    }

    public final void createSubtitleView() {
        // -1 for both dimensions is ViewGroup.LayoutParams.MATCH_PARENT, so the subtitle view
        // fills the control-bar container.
        FrameLayout.LayoutParams subtitleLayout = new FrameLayout.LayoutParams(-1, -1);
        subtitleLayout.gravity = Gravity.CENTER;

        this.subtitleView = new SubtitleView(this.context);
        this.subtitleView.setLayoutParams(subtitleLayout);

        // Padding goes on the inner child at index 0, not on the SubtitleView itself; onMuted
        // later adjusts this same child.
        this.subtitleChildView = this.subtitleView.getChildAt(0);
        this.subtitleChildView.setPadding(this.subtitlePadding, this.subtitlePadding, this.subtitlePadding, this.subtitlePadding);

        CaptioningManager captioningManager = (CaptioningManager) this.context.getSystemService(Context.CAPTIONING_SERVICE);
        // A captioning service that exists but is switched off is treated like a missing one, so
        // the user's colours are only applied when captions are enabled in system settings.
        if (captioningManager != null && !captioningManager.isEnabled()) {
            captioningManager = null;
        }

        if (captioningManager != null) {
            CaptioningManager.CaptionStyle userStyle = captioningManager.getUserStyle();
            // Only the user's foreground, background and edge colours are taken; the window colour
            // is 0, the edge type is always outline and the typeface is the platform default.
            CaptionStyleCompat style = new CaptionStyleCompat(userStyle.foregroundColor, userStyle.backgroundColor, 0, CaptionStyleCompat.EDGE_TYPE_OUTLINE, userStyle.edgeColor, Typeface.DEFAULT);
            this.subtitleView.setStyle(style);
            this.subtitleView.setUserDefaultTextSize();
        }
        // updateCaptionStyle sets a fractional text size, which replaces the user-default size set
        // just above. Registering the layout listener afterwards makes later resizes recompute
        // that size through onLayoutChange.
        updateCaptionStyle(null);
        this.subtitleView.addOnLayoutChangeListener(this);
        ViewGroup container = (FrameLayout) this.playerView.findViewById(R.id.controlbar);
        // Without a control-bar container in the player view, the subtitle view is built but never
        // attached to the screen.
        if (container != null) {
            container.addView(this.subtitleView);
        }

    }

    @Override
    public final void onPause() {
        // Only the receiver is dropped here; the session keeps its state, and pausedByLifecycle
        // stops any session built while paused from starting on its own.
        this.setAudioReceiverEnabled(false);
        this.pausedByLifecycle = true;
    }    
    
    @Override
    public final void onStop() {
    }    
    
    @Override
    public final void onResume() {
        int visibility;
        // The task gets 0 when config.playbackState is 1 and 4 otherwise, and it is posted to the
        // video manager's handler, as in onPlayerStateChanged.
        if (this.config.playbackState == 1) {
            visibility = 0;
        } else {
            visibility = 4;
        }

        VideoSurfaceManager videoManager = this.videoManager;

        Runnable setVisibleTask = new androidx.core.content.res.a_2(videoManager, visibility, 2);

        videoManager.handler.post(setVisibleTask);
        // Re-registration mirrors onPause. Clearing pausedByLifecycle lets the next startPlayback
        // honour playWhenReady again.
        this.setAudioReceiverEnabled(true);
        this.pausedByLifecycle = false;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        VideoSurfaceManager videoManager = this.videoManager;
        int videoHeight = videoSize.height;
        int videoWidth = videoSize.width;
        float videoPixelRatio = videoSize.pixelWidthHeightRatio;
        float videoAR;
        // Display aspect ratio is width times pixel aspect ratio over height. Example: 1920x1080
        // at ratio 1.0 gives 1.777..., and anamorphic 1440x1080 at ratio 1.333 gives the same. A
        // zero width or height yields 0 rather than dividing by zero.
        if (videoHeight != 0 && videoWidth != 0) {
            videoAR = (float) videoWidth * videoPixelRatio / (float) videoHeight;
        } else {
            videoAR = 0.0f;
        }

        String stretching;
        stretching = videoManager.configStore.config.j;
        // A missing value falls back to "uniform". Any string not listed in the switch falls
        // through to default and posts nothing, leaving the current scaling in place.
        if (stretching == null) {
            stretching = "uniform";
        }

        Handler setScale = videoManager.handler;
        switch (stretching) {
            // "fill" and "uniform" post the same AspectRatioTask with the computed ratio and
            // differ only in the mode argument, 1 or 0. "none" is handled exactly like "uniform".
            // "exactfit" posts a StretchTask, which takes no ratio.
            case "fill":
                Runnable fillTask = new AspectRatioTask(videoManager, videoAR, 1);
                setScale.post(fillTask);
                return;
            case "none":
            case "uniform":
                Runnable uniformTask = new AspectRatioTask(videoManager, videoAR, 0);
                setScale.post(uniformTask);
                return;
            case "exactfit":
                Runnable relayout = new StretchTask(videoManager, 0);
                setScale.post(relayout);
                return;
            default:
        }
    }

    @Override
    public final void onMuted(MutedEvent event) {
        // Called before createSubtitleView has run, the child is still null and nothing happens.
        View childView = this.subtitleChildView;
        if (childView == null) {
            return;
        }

        if (event.muted) {
            // When muted, the control-bar bottom padding is added to the normal one. Example: 16
            // px padding and 48 px bottom padding give a bottom of 64 px, while the other sides
            // stay at 16.
            childView.setPadding(this.subtitlePadding, this.subtitlePadding, this.subtitlePadding, this.subtitleBottomPadding + this.subtitlePadding);
        } else {
            childView.setPadding(this.subtitlePadding, this.subtitlePadding, this.subtitlePadding, this.subtitlePadding);
        }
    }   
    
    @Override
    public final void onControlsVisible(ControlsVisibleEvent event) {
        this.updateCaptionStyle(event);
    }

    /**
     * Derives a caption height as a fraction of the view height from two font scales. When system
     * captioning is off or at 1.0 but the system font scale is larger, a fixed scale of 1.5 is
     * used; otherwise the captioning scale or 1.0 is used. The scale is multiplied by 0.0533, the
     * library's default fraction.
     */
    public final void updateCaptionStyle(ControlsVisibleEvent event) {
        float captionTextSize = 0.0f;
        Context context = this.context;
        float resourcesFontScale = context.getResources().getConfiguration().fontScale;
        float captionFontScale = 1.0f;
        CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager != null && captioningManager.isEnabled()) {
            captionFontScale = captioningManager.getFontScale();
        }
        // Example: system font scale 1.3 with captioning off gives 1.5, so 1.5 × 0.0533 = 0.07995.
        // Captioning on at scale 2.0 gives 0.1066, and everything at 1.0 gives 0.0533.
        if (resourcesFontScale > captionFontScale && captionFontScale == 1.0f) {
            captionTextSize = 1.5f;
        } else {
            CaptioningManager captioningManager2 = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            if (captioningManager2 != null && captioningManager2.isEnabled()) {
                captionTextSize = captioningManager2.getFontScale();
            } else {
                captionTextSize = 1.0f;
            }
        }
        captionTextSize *= 0.0533f;
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT.
        boolean isPortrait = (context.getResources().getConfiguration().orientation == 1);
        if (event != null) {
            // Only visible controls in portrait shrink the text to a third, for example 0.0533
            // down to about 0.0178. A null event, as from createSubtitleView, and every other case
            // use the full size.
            if (event.visible && isPortrait) {
                this.subtitleView.setFractionalTextSize(captionTextSize / 3.0f, true);
                return;
            }
            this.subtitleView.setFractionalTextSize(captionTextSize, true);
            return;
        }
        this.subtitleView.setFractionalTextSize(captionTextSize, true);
    }

    @Override
    public final void onOffset(OffsetEvent event) {

    }

    /**
     * Runs only while videoManager.seekPending is set. It seeks the session's first window to the
     * pending position and, when no surface view exists yet, posts DispatchTask 6 with config.v.
     * Both pending fields are reset afterwards, so the seek is applied once.
     */
    public final void applyPendingSeek() {
        VideoSurfaceManager videoManager = this.videoManager;
        if (videoManager.seekPending) {
            PlaybackSession pendingSession = videoManager.session;
            if (pendingSession != null) {
                // With no session yet, the seek is dropped, but the pending fields are still
                // cleared below.
                pendingSession.seekTo(0, videoManager.pendingSeekPosition);
            }

            if (videoManager.surfaceView == null) {
                boolean recreateSurface = videoManager.configStore.config.v;
                Runnable surfaceTask = new DispatchTask(6, videoManager, recreateSurface);
                videoManager.handler.post(surfaceTask);
            }

            videoManager.pendingSeekPosition = -1;
            videoManager.seekPending = false;
        }

    }
    

    /**
     * Builds and returns the single PlaybackSession. It returns the existing session untouched
     * after onDestroy or while one exists, so callers must release first to change media. A
     * typeHint of -1 means infer the type from the URL; 0 to 3 select SmoothStreaming, DASH, HLS
     * or progressive; other values throw IllegalStateException before any session exists.
     */
    public PlaybackSession startPlayback(String mediaUrl, boolean playWhenReady, long seekPosition, boolean pProxyControls, int typeHint, PlaylistItem playlistItem, float playbackSpeed, ArrayList sideloadedCaptions, boolean disableAudio) {
        if (this.released) {
            return this.session;
        }

        if (this.session != null) {
            return this.session;
        }

        this.mediaUrl = mediaUrl;

        if (playlistItem != null) {
            this.mediaId = playlistItem.f;
            this.headers = playlistItem.o;
        } else {
            this.mediaId = null;
            this.headers = null;
        }

        this.sideloadedCaptions = sideloadedCaptions;
        this.playlistItem = playlistItem;

        VideoSurfaceManager videoManager = this.videoManager;
        // A fresh one-count latch is created before the player is built and counted down only
        // after videoManager.session is assigned below, so anything waiting on it sees the new
        // session.
        videoManager.sessionLatch = new CountDownLatch(1);

        // A surface is requested when none exists or when config.v is set, but not while a seek is
        // pending; in that case applyPendingSeek posts the surface task itself.
        if (videoManager.surfaceView == null || videoManager.configStore.config.v) {
            if (!videoManager.seekPending) {
                boolean disableAudioTemp = videoManager.configStore.config.v;
                Runnable createSurfaceTask = () -> VideoSurfaceManager.createSurface(videoManager, disableAudioTemp, disableAudio);
                videoManager.handler.post(createSurfaceTask);
            }
        }

        if (this.subtitleView == null) {
            // Android views must be created on the main thread, so off the main looper the
            // subtitle view is deferred to a ViewUpdateTask on mainHandler.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                createSubtitleView();
            } else {
                this.mainHandler.post(new ViewUpdateTask(this, 0));
            }
        }

        List playlistItems = this.config.config.l;

        if (playlistItems != null) {
            for (PlaylistItem item : (List<PlaylistItem>) playlistItems) {
                String mediaFile = item.d;
                if (mediaFile != null) {
                    mediaFile.equalsIgnoreCase(mediaUrl);
                }

                List sources = item.i;
                if (sources == null) {
                    sources = new ArrayList();
                }

                for (MediaSource source : (List<MediaSource>) sources) {
                    String sourceFile = source.b;
                    if (sourceFile != null) {
                        sourceFile.equalsIgnoreCase(mediaUrl);
                    }
                }
            }
        }

        // License requests for DRM content use DownloadUtil's HTTP data source factory. Only the
        // streaming sources built from a bare URI below are given this provider.
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(DownloadUtil.getHttpDataSourceFactory());

        boolean disableHTTPCaching = false;
        // A missing value leaves HTTP caching enabled; the flag is passed to every data source
        // factory MediaItemMapper builds.
        Boolean cachingSetting = this.config.config.u;

        if (cachingSetting != null) {
            disableHTTPCaching = cachingSetting;
        }

        Context context = this.context;
        // The bandwidth meter is given only to the chunk and progressive data sources; manifest
        // factories receive null in its place.
        DefaultBandwidthMeter bandwidthMeter = (new DefaultBandwidthMeter.Builder(context)).build();
        LoadControl loadControl = this.playerSettings.getLoadControl();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context);
        Object sharedAdapterState = AdScheduleJsonAdapter.SHARED;
        // One listener instance receives media source events from the streaming source and is also
        // handed to the PlayerStateTracker built after the player.
        AdScheduleJsonAdapter mediaSourceEventListener = new AdScheduleJsonAdapter(this.eventListener);
        ExoPlayer exoPlayer;

        // The mediaId set above from playlistItem is the key used to look up a stored download.
        ContextHolder holder = (ContextHolder) this.dataSourceProvider;
        String sourceUrl = this.mediaId;
        Context holderContext = holder.context;
        MultiAdapter sharedServiceHolder;
        // The download service objects are created once and shared between players
        synchronized (ServiceHolder.class) {
            // The lock on ServiceHolder.class ensures that two managers starting at the same
            // moment still create only one DownloadManager and DownloadTracker. The manager runs
            // downloads on a fixed pool of 6 threads.
            sharedServiceHolder = ServiceHolder.sharedService;
            if (sharedServiceHolder == null) {
                Object defaultRequirements = DownloadManager.DEFAULT_REQUIREMENTS;
                DatabaseProvider databaseProvider = DownloadUtil.getDatabaseProvider(holderContext);
                Cache downloadCache = DownloadUtil.getDownloadCache(holderContext);
                DataSource.Factory httpDataSourceFactory = DownloadUtil.getHttpDataSourceFactory();
                ExecutorService downloadExecutor = Executors.newFixedThreadPool(6);
                DownloadManager downloadManager = new DownloadManager(holderContext, databaseProvider, downloadCache, httpDataSourceFactory, downloadExecutor);
                DownloadUtil.getHttpDataSourceFactory();
                new DefaultRenderersFactory(holderContext.getApplicationContext()).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
                Context notificationContext = holderContext.getApplicationContext();
                DownloadNotificationHelper notificationHelper = new DownloadNotificationHelper(holderContext.getApplicationContext(), "download_channel");
                new DownloadNotificationListener(notificationContext, notificationHelper, downloadManager);
                DefaultRenderersFactory helperRenderersFactory = new DefaultRenderersFactory(holderContext.getApplicationContext())
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
                DataSource.Factory helperDataSourceFactory = DownloadUtil.getHttpDataSourceFactory();
                holderContext.getString(2132018104);
                holderContext.getString(2132018105);
                new DownloadHelperFactory(helperRenderersFactory, helperDataSourceFactory, downloadManager);
                DownloadTracker downloadTracker = new DownloadTracker(downloadManager);
                sharedServiceHolder = new MultiAdapter(downloadTracker, 8);
                ServiceHolder.sharedService = sharedServiceHolder;
            }
        }

        DownloadTracker repository = (DownloadTracker) sharedServiceHolder.target;
        // Downloads are reloaded on every start, so a download finished since the last playback is
        // found.
        repository.loadDownloads();

        Download download = (Download) repository.downloads.get(sourceUrl);

        // State 3 is Download.STATE_COMPLETED; a queued, running or failed download falls through
        // to streaming from the URL.
        if (download != null && download.state == 3) {
            MediaItem mediaItem;
            DownloadRequest request = download.request;

            // With no playlist item, no MediaItem is built and the player is given a null item.
            if (playlistItem == null) {
                mediaItem = null;
            } else {
                MediaItem mappedItem = MediaItemMapper.toMediaItem(playlistItem);
                // Null for an item with no source; the download's request below supplies the URI.
                MediaItem.Builder itemBuilder = (mappedItem != null ? mappedItem.buildUpon() : new MediaItem.Builder()).setMediaMetadata((new MediaMetadata.Builder()).setTitle(playlistItem.b).build()).setMediaId(request.id).setUri(request.uri).setTag(playlistItem).setMimeType(request.mimeType).setCustomCacheKey(request.customCacheKey).setStreamKeys(request.streamKeys);
                ArrayList<MediaItem.SubtitleConfiguration> subtitleConfigurations = new ArrayList<>();
                playlistItem.a();
                // Only captions whose a() returns 1 become subtitle configurations; with no
                // captions, an empty list is set.
                if (!playlistItem.a().isEmpty()) {
                    subtitleConfigurations = new ArrayList<>();
                    Iterator captionIterator = playlistItem.a().iterator();

                    while (captionIterator.hasNext()) {
                        Caption caption = (Caption) captionIterator.next();
                        if (caption.a() == 1) {
                            subtitleConfigurations.add(CaptionMapper.toSubtitleConfiguration(caption));
                        }
                    }
                }

                MediaItem.Builder configuredBuilder = itemBuilder.setSubtitleConfigurations(subtitleConfigurations);
                // A stored key set ID attaches a Widevine DRM configuration that reuses the
                // offline license instead of requesting a new one.
                if (request.keySetId != null){
                    UUID WIDEVINE_UUID = C.WIDEVINE_UUID;
                    configuredBuilder.setDrmConfiguration((new MediaItem.DrmConfiguration.Builder(WIDEVINE_UUID)).setKeySetId(request.keySetId).build());
                }
                mediaItem = configuredBuilder.build();
            }

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context.getApplicationContext());
            // This path reads through the cache data source factory from dataSourceProvider and
            // plays the MediaItem through a DefaultMediaSourceFactory with the DRM provider.
            // Building on the main looper means the player's callbacks arrive on the main thread.
            exoPlayer = (new ExoPlayer.Builder(this.context)).setLooper(Looper.getMainLooper()).setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(this.context)
                            .setDataSourceFactory(this.dataSourceProvider.createCacheFactory())
                            .setDrmSessionManagerProvider(drmSessionManagerProvider))
                            .setRenderersFactory(renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF))
                            .build();

            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        } else {
            androidx.media3.exoplayer.source.MediaSource mediaSource;

            Uri uri = Uri.parse(mediaUrl);
            boolean enableChunkless = this.playerSettings.isChunkLessPreparationEnabled();
            HashMap headers = this.headers;
            Handler eventHandler = this.mainHandler;

            // Type codes: 0 = SmoothStreaming, 1 = DASH, 2 = HLS, 3 = progressive
            if (typeHint == -1) {
                // Util.inferContentType uses the library codes where DASH is 0 and SmoothStreaming
                // is 1, the opposite of this method's codes, so the two are swapped. Example: a
                // URL ending in .mpd infers 0 and becomes 1, giving DASH; .m3u8 becomes 2, giving
                // HLS; .mp4 falls to default 3, giving progressive.
                switch (Util.inferContentType(uri)) {
                    case 0:
                        typeHint = 1;
                        break;
                    case 1:
                        typeHint = 0;
                        break;
                    case 2:
                        typeHint = 2;
                        break;
                    default:
                        typeHint = 3;
                }
            }

            // When playlistItem.q is set, the source is built from the playlist item's full
            // MediaItem and no DRM provider is attached. Otherwise a MediaItem holding only the
            // URI is used and the DRM provider is attached.
            if (playlistItem != null && playlistItem.q != null) {
                DataSource.Factory dataSourceFactoryM;
                if (uri.toString().startsWith("asset:///")) {
                    dataSourceFactoryM = new AssetDataSourceFactory(this.context);
                } else {
                    dataSourceFactoryM = MediaItemMapper.createDataSourceFactory(this.context, headers, bandwidthMeter, disableHTTPCaching);
                }

                MediaItem playlistMediaItem = MediaItemMapper.toMediaItem(playlistItem);
                switch (typeHint) {
                    case 1: {
                        DefaultDashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactoryM);
                        DefaultDataSourceFactory manifestDataSourceFactory = MediaItemMapper.createDataSourceFactory(this.context, headers, null, disableHTTPCaching);
                        mediaSource = new DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory).createMediaSource(playlistMediaItem);
                        break;
                    }
                    case 0: {
                        DefaultSsChunkSource.Factory ssChunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactoryM);
                        DefaultDataSourceFactory manifestDataSourceFactory = MediaItemMapper.createDataSourceFactory(this.context, headers, null, disableHTTPCaching);
                        mediaSource = new SsMediaSource.Factory(ssChunkSourceFactory, manifestDataSourceFactory).createMediaSource(playlistMediaItem);
                        break;
                    }
                    case 2:
                        mediaSource = new HlsMediaSource.Factory(dataSourceFactoryM).setAllowChunklessPreparation(enableChunkless).createMediaSource(playlistMediaItem);
                        break;
                    case 3: {
                        // Constant-bitrate seeking lets progressive files that lack a seek index
                        // still be seeked, by assuming a constant bitrate.
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
                        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactoryM, extractorsFactory).createMediaSource(playlistMediaItem);
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unsupported type: " + typeHint);
                }

                // Events are delivered on the main handler to the listener shared with the state
                // tracker.
                mediaSource.addEventListener(eventHandler, mediaSourceEventListener);
            } else {
                DataSource.Factory dataSourceFactoryN;
                if (uri.toString().startsWith("asset:///")) {
                    dataSourceFactoryN = new AssetDataSourceFactory(this.context);
                } else {
                    dataSourceFactoryN = MediaItemMapper.createDataSourceFactory(this.context, headers, bandwidthMeter, disableHTTPCaching);
                }

                switch (typeHint) {
                    case 1: {
                        DefaultDashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactoryN);
                        DefaultDataSourceFactory dataSourceFactory = MediaItemMapper.createDataSourceFactory(this.context, headers, null, disableHTTPCaching);
                        mediaSource = (new DashMediaSource.Factory(dashChunkSourceFactory, dataSourceFactory)).setDrmSessionManagerProvider(drmSessionManagerProvider).createMediaSource((new MediaItem.Builder()).setUri(uri).build());
                        break;
                    }
                    case 0: {
                        DefaultSsChunkSource.Factory ssChunkSourceFactory = new DefaultSsChunkSource.Factory(dataSourceFactoryN);
                        DefaultDataSourceFactory dataSourceFactory = MediaItemMapper.createDataSourceFactory(this.context, headers, null, disableHTTPCaching);
                        mediaSource = (new SsMediaSource.Factory(ssChunkSourceFactory, dataSourceFactory)).setDrmSessionManagerProvider(drmSessionManagerProvider).createMediaSource((new MediaItem.Builder()).setUri(uri).build());
                        break;
                    }
                    case 2:
                        mediaSource = (new HlsMediaSource.Factory(dataSourceFactoryN)).setDrmSessionManagerProvider(drmSessionManagerProvider).setAllowChunklessPreparation(enableChunkless).createMediaSource((new MediaItem.Builder()).setUri(uri).build());
                        break;
                    case 3: {
                        DefaultExtractorsFactory extractorsFactory3 = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
                        mediaSource = (new ProgressiveMediaSource.Factory(dataSourceFactoryN, extractorsFactory3)).setDrmSessionManagerProvider(drmSessionManagerProvider).createMediaSource((new MediaItem.Builder()).setUri(uri).build());
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unsupported type: " + typeHint);
                }

                mediaSource.addEventListener(eventHandler, mediaSourceEventListener);
            }

            Context captionContext = this.context;
            ArrayList captions = this.sideloadedCaptions;
            androidx.media3.exoplayer.source.MediaSource mergedSource;

            // A null or empty caption list leaves the stream source alone. Otherwise the stream
            // and each caption file are merged into one MergingMediaSource, so the captions play
            // as extra text tracks on the same timeline.
            if (captions != null && !captions.isEmpty()) {
                ArrayList sources = new ArrayList();
                sources.add(mediaSource);

                for(int sideloadedCaptionsIndex = 0; sideloadedCaptionsIndex < captions.size(); ++sideloadedCaptionsIndex) {
                    Caption caption = (Caption)captions.get(sideloadedCaptionsIndex);
                    // Captions with a null or empty b are skipped. If every caption is skipped,
                    // the merge wraps only the main source.
                    if (caption.b != null && !caption.b.isEmpty()) {
                        String file = caption.b;
                        DataSource.Factory subtitleDataSourceFactory;

                        if (file.startsWith("http")) {
                            subtitleDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(TvSignalUtils.getUserAgent(captionContext));
                        } else {
                            String userAgent = TvSignalUtils.getUserAgent(captionContext);
                            subtitleDataSourceFactory = new DefaultDataSourceFactory(captionContext, userAgent);
                        }

                        // Relative caption paths are loaded from the app assets
                        if (!file.startsWith("/") && !file.contains("//")) {
                            AdError2 captionBuilder = new AdError2(caption);
                            captionBuilder.file = "asset:///".concat(file);
                            caption = new Caption(captionBuilder);
                        }

                        MediaItem.SubtitleConfiguration subtitleConfiguration = CaptionMapper.toSubtitleConfiguration(caption);

                        // The SIDELOADED prefix on the track ID keeps these tracks apart from any
                        // text tracks inside the stream. Each caption source has an unset
                        // duration, so it does not limit the timeline.
                        String id = "SIDELOADED" + com.jwplayer.api.b.a.h.d(caption);
                        sources.add(new SingleSampleMediaSource.Factory(subtitleDataSourceFactory).setTrackId(id)
                                .createMediaSource(subtitleConfiguration, C.TIME_UNSET));
                    }
                }

                androidx.media3.exoplayer.source.MediaSource[] sourcesArr = (androidx.media3.exoplayer.source.MediaSource[]) sources.toArray(new androidx.media3.exoplayer.source.MediaSource[0]);
                mergedSource = new MergingMediaSource(sourcesArr);
            } else {
                mergedSource = null;
            }

            androidx.media3.exoplayer.source.MediaSource playerSource = mergedSource != null ? mergedSource : mediaSource;

            // Unlike the download path, no media source factory is set, because the finished
            // source is passed directly to setMediaSource.
            exoPlayer = (new ExoPlayer.Builder(this.context)).setLooper(Looper.getMainLooper()).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            exoPlayer.setMediaSource(playerSource);
            exoPlayer.prepare();
        }
        // The tracker wraps the new player and the shared listener; the session bundles them with
        // the track selector, and later code reaches the player through this session.
        PlayerStateTracker analyticsCollector = new PlayerStateTracker(exoPlayer, mediaSourceEventListener);
        this.session = new PlaybackSession(exoPlayer, analyticsCollector, trackSelector);

        VideoSurfaceManager surfaceManager = this.videoManager;
        surfaceManager.session = this.session;
        // The latch is counted down only after videoManager.session holds the new session.
        surfaceManager.sessionLatch.countDown();
        PlaybackSession currentSession = this.session;

        PlaybackParameters params;
        // The speed given by the caller is applied with default pitch; onAudioCapabilitiesChanged
        // always passes 1.0.
        params = new PlaybackParameters(playbackSpeed);
        currentSession.exoPlayer.setPlaybackParameters(params);

        boolean autoPlay;
        if (playWhenReady && !this.pausedByLifecycle) {
            autoPlay = true;
        } else {
            autoPlay = false;
        }

        this.session.setPlayWhenReady(autoPlay);

        this.session.stateTracker.stateListeners.add(this);
        this.session.stateTracker.videoSizeListeners.add(this);

        // Positions of 0 or below, including the 0 a caller passes for a fresh start, use the
        // default position. For live streams this is the default point of the live window.
        if (seekPosition > 0) {
            this.session.exoPlayer.seekTo(seekPosition);
        } else {
            this.session.exoPlayer.seekToDefaultPosition();
        }

        surfaceManager = this.videoManager;
        View surfaceView = surfaceManager.surfaceView;
        if (surfaceView != null) {
            Surface surface = ((PlayerSurfaceView) surfaceView).getSurface();
            // Only a valid surface from the surface view is given to the session, so a view whose
            // surface is not ready yet leaves the session's surface unchanged.
            if (surface != null && surface.isValid()) {
                surfaceManager.session.setSurface(surface);
            }
        }

        PlaybackSession activeSession = this.session;
        // Whatever surface the session holds is given to the player, possibly null when no valid
        // surface was available; a later prepare can supply it.
        activeSession.exoPlayer.setVideoSurface(activeSession.surface);

        // These two registrations are undone in release, so each session's lifetime adds and
        // removes them exactly once.
        this.controlBarEvents.addListener(ControlsEvent.CONTROLBAR_VISIBILITY, this);
        this.playerEvents.addListener(FullscreenEvent.FULLSCREEN, this);

        Runnable updateViewRunnable = new ViewUpdateTask(this, 1);
        this.mainHandler.post(updateViewRunnable);

        for (PlayerListener listener : this.listeners) {
            // Listeners receive the session only when pProxyControls is true; with false, they are
            // not told about the new player.
            if (pProxyControls) {
                listener.attachPlayer(this.session);
            }
        }

        return this.session;
    }

    static {
        // ACCEPT_ORIGINAL_SERVER stores cookies only from the host that sent them, and the manager
        // is built once when the class loads.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        
        COOKIE_MANAGER = cookieManager;
    }
}
