/*
 * Updates playback, ad, interaction and touch flags from the callbacks it receives, and then does
 * one of three things: activates entries of listeners, deactivates them, or posts a delayed
 * runnable on the handler. The constructor subscribes this controller to the playback, playlist,
 * ad and cast dispatchers and to the accessibility manager, and onDestroy removes those
 * subscriptions. Every path that posts the delayed runnable first removes the one stored in
 * pendingHide, so this class keeps at most one such post pending. Most activations skip
 * AdViewModel listeners; setTouchActive while playing and onAdEnded during an ad are the only
 * cases that reach them, and onCount deactivates every listener.
 */
package player.controls;

import related.listener.GameOptionsAdapterCallbacks;
import related.listener.PlayEventListener;
import related.listener.DurationListener;
import related.listener.TrackListener;
import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import ads.viewmodel.AdViewModel;
import ads.viewmodel.PlayerViewModel2;

import app.compose.image.ImageCompat;

import app.player.action.CountEvent;
import app.player.action.EnabledChangedEvent;
import app.player.action.ProgressEvent;
import app.player.action.ResumeEvent;
import app.player.action.TimeEvent;
import app.player.action.TrackEvent;

import app.player.type.AdEventType;
import app.player.type.CastEventType;
import eventtype.PlaybackEvent;
import app.events.PlaylistEvent;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.ConfigListener;
import related.listener.VisibilityListener;

import lifecycle.LifecycleEvent;
import lifecycle.DestroyObserver;

import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoHideController implements AccessibilityManager.AccessibilityStateChangeListener, DestroyObserver, AdVisibilityListener, AdStartListener, TrackListener, DurationListener, VisibilityListener, ConfigListener, GameOptionsAdapterCallbacks, PlayEventListener {
    public final AccessibilityManager accessibilityManager;
    // Delay before the controls hide; switches to accessibleHideDelay while accessibility is enabled
    public static int hideDelay = 2000;
    /**
     * Set by onCount for totals 2 and 3 and cleared at the end of onTime; while true,
     * setTouchActive(true) reschedules instead of activating listeners.
     */
    public boolean isBuffering = false;
    /**
     * True only after onCount with total 1; onPlay, onTime and onResume clear it. It decides which
     * listener set setTouchActive(true) activates.
     */
    public boolean isPlaying;
    /**
     * Set by onCount, onTime and onResume; cleared by onPlay, onProgress, onTrack and onAdEnded.
     */
    public boolean isBusy;
    /**
     * Mirrors the last EnabledChangedEvent.enabled and widens which listeners setHovering and
     * onAdEnded activate.
     */
    public boolean isAdPlaying;
    /**
     * Last value given to setHovering; together with isAdPlaying it gates activation in onPlay,
     * onProgress, onTrack and onAdEnded.
     */
    public boolean isInteracting;
    public boolean isFocused;
    public final Handler handler;
    public final AdBreakEventHandler playerEvents;
    public final EventDispatcher playlistEvents;
    public final EventDispatcher adEvents;
    public final EventDispatcher contentEvents;
    /**
     * Most recent runnable posted with hideDelay, kept so the next post or a touch can remove it
     * first; it is not cleared after removal, and removing an already-run runnable does nothing.
     */
    public Runnable pendingHide;

    /**
     * Raw list; every element must be an AdLayoutListener, because each loop casts to
     * that type.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Static like hideDelay, so all instances share it, and each constructor on API 29 or above
     * overwrites it with the value returned for the current one.
     */
    public static int accessibleHideDelay = 5000;

    /**
     * All dispatchers are stored before any subscription, so callbacks fired during registration
     * and the later onDestroy both find the same objects.
     */
    public AutoHideController(LifecycleEventDispatcher lifecycleEventDispatcher, Handler handler,
                    AdBreakEventHandler playbackEventDispatcher, EventDispatcher playlistEventDispatcher,
                    EventDispatcher adEventDispatcher, EventDispatcher contentEventDispatcher, AccessibilityManager accessibilityManager) {
            this.handler = handler;
            this.playerEvents = playbackEventDispatcher;
            this.playlistEvents = playlistEventDispatcher;
            this.adEvents = adEventDispatcher;
            this.contentEvents = contentEventDispatcher;
            this.accessibilityManager = accessibilityManager;
            // From API level 29, AccessibilityManager offers a recommended timeout; the result of
            // ImageCompat.getRecommendedTimeout for the manager and the current value replaces
            // accessibleHideDelay.
            if (Build.VERSION.SDK_INT >= 29) {
                accessibleHideDelay = ImageCompat.getRecommendedTimeout(accessibilityManager, accessibleHideDelay);
            }
            // The subscriptions made below are undone in onDestroy.
            lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
            // Applied once before addAccessibilityStateChangeListener so that hideDelay already
            // matches the current state; for example, enabled gives accessibleHideDelay instead of
            // 2000.
            onAccessibilityStateChanged(accessibilityManager.isEnabled());
            accessibilityManager.addAccessibilityStateChangeListener(this);
            playbackEventDispatcher.addListener(PlaybackEvent.PLAY, this);
            playbackEventDispatcher.addListener(PlaybackEvent.ERROR, this);
            playbackEventDispatcher.addListener(PlaybackEvent.PAUSE, this);
            playbackEventDispatcher.addListener(PlaybackEvent.IDLE, this);
            playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
            adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
            adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
            contentEventDispatcher.addListener(CastEventType.CAST, this);
    }
    
    /**
     * Removes every listener the constructor added, including the accessibility one, when the
     * player's owner is destroyed (the ON_DESTROY registration above).
     */
    @Override
    public final void onDestroy() {
            this.playerEvents.removeListener(PlaybackEvent.PLAY, this);
            this.playerEvents.removeListener(PlaybackEvent.ERROR, this);
            this.playerEvents.removeListener(PlaybackEvent.PAUSE, this);
            this.playerEvents.removeListener(PlaybackEvent.IDLE, this);
            this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
            this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
            this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
            this.contentEvents.removeListener(CastEventType.CAST, this);
        this.accessibilityManager.removeAccessibilityStateChangeListener(this);
    }

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        // Writes the shared static hideDelay: enabled gives accessibleHideDelay (5000 ms unless
        // replaced in the constructor), disabled gives 2000 ms; posts already pending keep the
        // delay they were given.
        if (z) {
            hideDelay = accessibleHideDelay;
        } else {
            hideDelay = 2000;
        }
    }

    @Override
    public final void onPlay()
    {
        // Clears busy and playing; the loop runs only while isInteracting or isAdPlaying is set,
        // and it skips AdViewModel listeners.
        this.isBusy = false;
        this.isPlaying = false;
        if (this.isInteracting || this.isAdPlaying)
            for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners)
            {
                if (!(listener instanceof AdViewModel)) {
                    listener.activate();
                }
            }
    }

    public final void setHovering(boolean z) {
        // true activates listeners and posts nothing; false replaces any pending runnable with a
        // new one due after hideDelay.
        this.isInteracting = z;
        if (z)
        {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext())
            {
                AdLayoutListener listener = (AdLayoutListener) iterator.next();
                // Without an ad, only PlayerViewModel2 listeners qualify; during an ad, every
                // non-AdViewModel listener does. Example: isAdPlaying false with
                // [PlayerViewModel2, AdViewModel, other] activates only the first.
                if ((listener instanceof PlayerViewModel2) || this.isAdPlaying) {
                    if (!(listener instanceof AdViewModel)) {
                        listener.activate();
                    }
                }
            }
            return;
        }
        // Removing the previous post first means repeated calls push the deadline back instead of
        // stacking runnables.
        if (this.pendingHide != null)
            this.handler.removeCallbacks(this.pendingHide);
        Handler handler = this.handler;
        Runnable hideTask = new androidx.window.area.b_2(this, 19);
        this.pendingHide = hideTask;
        handler.postDelayed(hideTask, hideDelay);
    }

    @Override
    public final void onProgress(ProgressEvent adBreakStartEvent)
    {
        // Same gating as onPlay, but isPlaying is left as it was.
        this.isBusy = false;
        if ((this.isInteracting) || (this.isAdPlaying)) {
            for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
                if (!(listener instanceof AdViewModel)) {
                    listener.activate();
                }
            }
        }
    }

    public final void scheduleHide()
    {
        // The same replace-and-post step that setHovering(false), onEnabledChanged(false) and
        // onResume do inline; pendingHide is read before it is overwritten so the old post can
        // still be removed.
        Runnable pending = this.pendingHide;
        Handler handler = this.handler;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        handler.postDelayed(this.pendingHide = new androidx.window.area.b_2(this, 19), hideDelay);
    }

    public final void setTouchActive(boolean z) {
        this.isFocused = z;
        // A touch while not buffering removes the pending post without replacing it, so nothing is
        // due until setTouchActive(false) or another posting call; a release, or a touch while
        // isBuffering, goes to scheduleHide.
        if ((z) && (!this.isBuffering))
        {
            if (this.pendingHide != null)
                this.handler.removeCallbacks(this.pendingHide);
            // Playing selects only AdViewModel listeners; otherwise every listener except
            // AdViewModel ones is activated.
            if (this.isPlaying) {
                for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
                    if (listener instanceof AdViewModel) {
                        listener.activate();
                    }
                }
            } else {
                for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
                    if (!(listener instanceof AdViewModel)) {
                        listener.activate();
                    }
                }
            }
        } else {
            scheduleHide();
        }
    }

    @Override
    public final void onAdEnded() {
        this.isBusy = false;
        if ((this.isInteracting) || (this.isAdPlaying))
            for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners)
            {
                // With isAdPlaying set, every listener is activated, AdViewModel included; with
                // only isInteracting set, PlayerViewModel2 and AdViewModel are skipped and the
                // rest are activated.
                if (!this.isAdPlaying
                        && ((listener instanceof PlayerViewModel2) || (listener instanceof AdViewModel))) {
                    continue;
                }
                listener.activate();
            }
    }

    @Override
    public final void onTime(TimeEvent e) {
        // Activates every non-AdViewModel listener with no gating; isBuffering is cleared only
        // after the loop, so any callback from activate into this controller still sees the
        // earlier value.
        this.isBusy = true;
        this.isPlaying = false;
        Iterator iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            AdLayoutListener l = (AdLayoutListener) iterator.next();
            if (!(l instanceof AdViewModel)) {
                l.activate();
            }
        }
        this.isBuffering = false;
    }

    @Override
    public final void onEnabledChanged(EnabledChangedEvent enabledChangedEvent) {
        this.isAdPlaying = enabledChangedEvent.enabled;
        // Entering an ad activates listeners at once and posts nothing; leaving one reschedules
        // the delayed runnable with the current hideDelay.
        if (this.isAdPlaying) {
            for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
                if (!(listener instanceof AdViewModel)) {
                    listener.activate();
                }
            }
            return;
        }
        if (this.pendingHide != null)
            this.handler.removeCallbacks(this.pendingHide);
        Handler handler = this.handler;
        Runnable hideTask = new androidx.window.area.b_2(this, 19);
        this.pendingHide = hideTask;
        handler.postDelayed(hideTask, hideDelay);
    }

    @Override
    public final void onResume(ResumeEvent seekEvent)
    {
        // Marks busy and not playing and only reschedules; no listener is activated here.
        this.isBusy = true;
        this.isPlaying = false;
        if (this.pendingHide != null)
            this.handler.removeCallbacks(this.pendingHide);
        Handler handler = this.handler;
        Runnable hideTask = new androidx.window.area.b_2(this, 19);
        this.pendingHide = hideTask;
        handler.postDelayed(hideTask, hideDelay);
    }

    @Override
    public final void onTrack(TrackEvent event) {
        // Same gating and AdViewModel skip as onPlay and onProgress.
        this.isBusy = false;
        if ((this.isInteracting) || (this.isAdPlaying)) {
            for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
                if (!(listener instanceof AdViewModel))
                listener.activate();
            }
        }
    }

    @Override
    public final void onCount(CountEvent phase) {
        this.isBusy = true;
        int total = phase.total;
        // Total 1 sets isPlaying, 2 or 3 set isBuffering, and any other value clears both.
        // Example: total 2 gives isPlaying false and isBuffering true, so a later
        // setTouchActive(true) schedules instead of activating.
        this.isPlaying = total == 1;
        this.isBuffering = total == 2 || total == 3;
        // Every listener is deactivated, AdViewModel included, whatever the flags.
        for (AdLayoutListener listener : (ArrayList<AdLayoutListener>) this.listeners) {
            listener.deactivate();
        }
    }
}
