/*
 * Links a player's picture-in-picture state to the host's lifecycle. The constructor keeps the
 * logger and a few collaborators, then registers this object for pause and stop events. On stop,
 * releasePip clears the PiP flags on whichever view models have been assigned to the public
 * fields. isPipSupported logs a warning with a fixed code and reports no support, and the
 * progress, time, resume, count and pause callbacks do nothing.
 */
package app.player2;

import android.app.PictureInPictureParams;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import app.helpers.PlayerStateTracker;

import app.storage.CacheAccessor;

import app.player.action.CountEvent;
import app.player.action.ProgressEvent;
import app.player.action.ResumeEvent;
import app.player.action.TimeEvent;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.ConfigListener;
import related.listener.VisibilityListener;

import player.control.JsPlayerController;

import player.controls.ComponentRegistry;

import player.javascript.events.PlaybackEventHandler;

import ads.viewmodel.AdViewModel;
import ads.viewmodel.PlayerViewModel;

import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.StopObserver;

import android.os.Build;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.view.JWPlayerView;

public final class PipLifecycleObserver
        implements PauseObserver, StopObserver, AdVisibilityListener, AdStartListener, VisibilityListener, ConfigListener {

    public final PlaybackEventHandler logger;
    public final ComponentRegistry config;
    public final AdBreakEventHandler reporter;
    public final EventDispatcher tracker;
    /**
     * Set from outside after construction; releasePip skips it while it is null.
     */
    public PlayerViewModel playerViewModel;
    /**
     * Set from outside after construction; releasePip clears only its adAutoplay flag and skips it
     * while it is null.
     */
    public AdViewModel pipController;

    public PipLifecycleObserver(PlayerStateTracker stateTracker, ComponentRegistry config,
            JsPlayerController playerController, PlaybackEventHandler logger, AdBreakEventHandler reporter,
            EventDispatcher tracker, CacheAccessor adapter, JWPlayerView view,
            LifecycleEventDispatcher dispatcher) {
        this.logger = logger;
        this.config = config;
        this.reporter = reporter;
        this.tracker = tracker;
        if (Build.VERSION.SDK_INT >= 26) {
            new PictureInPictureParams.Builder();
        }
        // Listen for host pause and stop
        dispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        dispatcher.addObserver(LifecycleEvent.ON_STOP, this);
    }

    @Override
    public final void onProgress(ProgressEvent e) {
    }

    @Override
    public final void onTime(TimeEvent e) {
    }

    public final void releasePip() {
        // The field is copied to a local, so the null check and the writes that follow act on the
        // same object.
        PlayerViewModel viewModel = playerViewModel;
        if (viewModel != null) {
            viewModel.inPipMode = false;
            // Both the plain flag and the observable pipMode value are cleared, so readers of
            // either one see that PiP has ended.
            viewModel.pipMode.setValue(false);
        }

        AdViewModel controller = pipController;
        if (controller != null) {
            // Leaving PiP also turns off ad autoplay on the ad view model.
            controller.adAutoplay = false;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
        // Only a stop releases PiP; a pause leaves the PiP state unchanged.
        releasePip();
    }

    // Reports the error and always answers that PiP is unavailable
    public final boolean isPipSupported() {
        int errorCode = 309101;
        // For code 309101 the message reads "Error Code: 309101 Picture in picture is not
        // supported"; the char ' ' concatenates as a single space.
        String message = "Error Code: " + errorCode + ' ' + "Picture in picture is not supported";
        logger.emitWarning(message, errorCode);
        return false;
    }

    @Override
    public final void onResume(ResumeEvent e) {
    }

    @Override
    public final void onCount(CountEvent e) {
    }
}
