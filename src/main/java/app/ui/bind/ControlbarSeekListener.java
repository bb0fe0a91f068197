/*
 * Drives the control bar's seek bar through a drag. Starting a drag records the playback state,
 * closes the settings menu, pauses playback and shows the views selected by y. Each progress
 * change moves those views over the thumb and updates the time label; a change made by the user
 * also seeks and publishes a thumbnail. Stopping hides the views again and resumes only if
 * playback was PLAYING when the drag began. The playbackState field carries that state from
 * onStartTrackingTouch to onStopTrackingTouch, so the start callback must run first for the resume
 * decision to be correct.
 */
package app.ui.bind;

import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintSet;

import com.jwplayer.ui.views.ControlbarView;
import player.controls.AutoHideController;
import player.controls.MenuBridge;
import app.regex.TvSignalUtils;
import uistate.PlaybackState;
import ads.viewmodel.PlayerViewModel2;

public final class ControlbarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ControlbarView controlbar;
    /**
     * Holds the state captured at drag start. It is IDLE until the first drag, so a stop with no
     * start never resumes playback.
     */
    public PlaybackState playbackState;

    public ControlbarSeekListener(ControlbarView controlbarView) {
        this.controlbar = controlbarView;
        this.playbackState = PlaybackState.IDLE;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        ConstraintSet constraintSet = new ConstraintSet();
        ControlbarView controlbarView = this.controlbar;
        constraintSet.clone(controlbarView);
        // The control bar's width inside its padding, less twice E.
        float availableWidth = controlbarView.getMeasuredWidth() - controlbarView.getPaddingLeft() - controlbarView.getPaddingRight() - controlbarView.E * 2;
        float thumbnailWidth = controlbarView.r.getWidth();
        float trackWidth = seekBar.getMeasuredWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float halfThumbnailWidth = thumbnailWidth / 2.0f;
        float verticalBias;
        // Orientation 1 is portrait. There the views given a vertical bias below sit lower (0.8)
        // than in landscape (0.45).
        if (controlbarView.getResources().getConfiguration().orientation == 1) {
            verticalBias = 0.8f;
        } else {
            verticalBias = 0.45f;
        }
        // Example: a 1000 px track with max 100 and left padding 20, an available width of 1100
        // and a thumbnail width of 100. At progress 50 the thumb sits at 50*10+20 = 520. The
        // usable width is 1000, so the bias is 0.52 - 0.05 = 0.47.
        float usableWidth = availableWidth - thumbnailWidth;
        // Horizontal bias that keeps the preview centred over the thumb, clamped to [0, 1]
        float seekPositionWithPadding = Math.min(Math.max((i * (trackWidth / seekBar.getMax()) + seekBar.getPaddingLeft()) / usableWidth - halfThumbnailWidth / usableWidth, 0.0f), 1.0f);
        // When x is set, the label shows time remaining. With max 600 and progress 200 the value
        // is |200-600| = 400; it is then formatted and prefixed with "-".
        int seekPosition = Math.abs(controlbarView.x ? (i - seekBar.getMax()) : i);
        String timeInString = TvSignalUtils.formatDuration(seekPosition);
        if (controlbarView.x) {
            timeInString = "-".concat(timeInString);
        }
        controlbarView.s.setText(timeInString);
        // All three views get the same horizontal bias, so they move together with the thumb.
        constraintSet.setHorizontalBias(2131427653, seekPositionWithPadding);
        constraintSet.setHorizontalBias(2131427654, seekPositionWithPadding);
        constraintSet.setHorizontalBias(2131427644, seekPositionWithPadding);
        constraintSet.setVerticalBias(2131427654, verticalBias);
        constraintSet.setVerticalBias(2131427644, verticalBias);
        constraintSet.applyTo(controlbarView);
        // z is the seek bar's fromUser flag. Progress set by code repositions the views but does
        // not seek or fetch a thumbnail.
        if (z) {
            double progress = i;
            PlayerViewModel2 playerViewModel2 = controlbarView.b;
            playerViewModel2.adPolicy.seekTo(progress);
            playerViewModel2.fullscreenState.setValue(playerViewModel2.analytics.getThumbnail(progress));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ControlbarView controlbarView = this.controlbar;
        // y decides what shows during the drag: r for 102 and 103, and s and u for 101 and 103.
        // Any other value shows none of them.
        int lastScrubbed = (controlbarView.y.equals(102) || controlbarView.y.equals(103)) ? 1 : 0;
        boolean isLive101Seek = controlbarView.y.equals(101);
        boolean isDvr103Seek = controlbarView.y.equals(103);
        // Saved here so onStopTrackingTouch can decide whether to resume.
        this.playbackState = PlaybackState.of(controlbarView.b.playbackState.playbackState);
        PlayerViewModel2 playerViewModel2 = controlbarView.b;
        MenuBridge menuBridge = playerViewModel2.qualityCache;
        if (menuBridge.isSettingsMenuOpen()) {
            menuBridge.showSettings(false);
        }
        // Playback is paused for the whole drag whatever its prior state. w is cleared here and
        // set back to true on stop.
        playerViewModel2.adPolicy.pause();
        controlbarView.w = false;
        int visibility = lastScrubbed != 0 ? 0 : 8;
        controlbarView.r.setVisibility(visibility);
        int visibility1 = (isLive101Seek || isDvr103Seek) ? 0 : 8;
        controlbarView.s.setVisibility(visibility1);
        int visibility2 = (isLive101Seek || isDvr103Seek) ? 0 : 8;
        controlbarView.u.setVisibility(visibility2);
        AutoHideController autoHideControllerCompat = controlbarView.b.uiDelegate;
        Runnable runnable = autoHideControllerCompat.pendingHide;
        if (runnable != null) {
            autoHideControllerCompat.handler.removeCallbacks(runnable);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only a drag that began while PLAYING resumes playback, so paused media stays paused
        // after the seek.
        if (this.playbackState == PlaybackState.PLAYING) {
            ControlbarView controlbarView = this.controlbar;
            PlayerViewModel2 playerViewModel2 = controlbarView.b;
            MenuBridge menuBridge = playerViewModel2.qualityCache;
            if (menuBridge.isSettingsMenuOpen()) {
                menuBridge.showSettings(false);
            }
            playerViewModel2.adPolicy.resume();
            controlbarView.b.hideControls();
        }
        // This cleanup runs after every drag: r, s and u are set GONE (8), w is restored and the
        // controls are asked to hide.
        this.controlbar.r.setVisibility(8);
        this.controlbar.s.setVisibility(8);
        this.controlbar.u.setVisibility(8);
        this.controlbar.w = true;
        this.controlbar.b.hideControls();
    }
}
