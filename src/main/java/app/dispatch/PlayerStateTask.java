/*
 * Three player actions keyed by kind: 0 pauses an existing session and reports state 2, 1 restarts
 * from the start, and any other kind runs the resume path. That path claims the setup-state slot
 * for this controller, shows the video surface, clears ad-break state on a destroyed controller
 * and publishes the live seek range. It then prepares the core and either resumes the existing
 * session or stops and restarts playback. When the controller is paused it queues another kind-2
 * task on pendingTasks.
 */
package app.dispatch;

import android.view.View;

import app.events.time.SeekRangeEvent;
import app.events.time.TimeEventType;
import app.jsbridge.ReadyListener;
import app.seek.SeekRange;
import app.player3.PlaybackSession;
import app.player3.PlayerManager;
import video.VideoSurfaceManager;

public final class PlayerStateTask implements Runnable {
    public final int kind;
    public final PlaybackController player;

    public PlayerStateTask(PlaybackController playbackController, int i) {
        this.kind = i;
        this.player = playbackController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        PlaybackController playbackController = this.player;
        switch (i) {
            case 0:
                PlaybackSession playbackSession = playbackController.playerWrapper;
                if (playbackSession != null) {
                    playbackSession.setPlayWhenReady(false);
                    String providerId = playbackController.providerId;
                    playbackController.bridge.notifyPlayerState(providerId, 2);
                    return;
                }
                // With no session, nothing is paused and no state is reported.
                return;
            case 1:
                playbackController.restartFromStart();
                return;
            default:
                SetupStateListener playerUiData = playbackController.bandwidthMeter;
                Object current = playerUiData.current;
                if (!(current == null || current == playbackController)) {
                    ((ReadyListener) current).onReady();
                }
                playerUiData.current = playbackController;
                PlayerManager playerCore = playbackController.playerCore;
                VideoSurfaceManager videoPlayer = playerCore.videoManager;
                videoPlayer.shown = true;
                View surfaceView = videoPlayer.surfaceView;
                // The shown flag is set even when there is no surface view yet; in that case only
                // the flag changes.
                if (surfaceView != null) {
                    // 0 is View.VISIBLE.
                    surfaceView.setVisibility(0);
                }
                if (playbackController.isDestroyed()) {
                    playbackController.eventLogger.reset();
                    // Written under the controller's lock, as CaptionLoadTask also writes this
                    // field.
                    synchronized (playbackController) {
                        playbackController.inAdBreak = false;
                    }
                }
                SeekRange liveWindow = playbackController.seekRange;
                // The range runs from 0 to the window's threshold. It is sent only while
                // hasStarted is false, which LoadTask sets from an adType key in the item JSON.
                if (liveWindow != null && !playbackController.hasStarted) {
                    String providerId2 = playbackController.providerId;
                    double liveDuration = liveWindow.threshold;
                    playbackController.bridge.notifySeekableRange(providerId2, 0L, liveDuration);
                    TimeEventType type = TimeEventType.SEEK_RANGE;
                    SeekRangeEvent event = new SeekRangeEvent(playbackController.adMetadata, playbackController.seekRange);
                    playbackController.eventBusC.dispatchEvent(type, event);
                }
                // Example: isPaused true passes false to setPlayWhenReady or startPlayback, so the
                // player is prepared but does not play.
                boolean shouldAutoPlay = !playbackController.isPaused;
                if (playbackController.playerWrapper != null) {
                    playerCore.prepare();
                    playbackController.playerWrapper.setPlayWhenReady(shouldAutoPlay);
                } else {
                    playerCore.prepare();
                    playbackController.stopPlayback(false);
                    playbackController.startPlayback(shouldAutoPlay);
                }
                if (!shouldAutoPlay) {
                    // The new task is only added to the list here, not run.
                    playbackController.pendingTasks.add(new PlayerStateTask(playbackController, 2));
                    return;
                }
                return;
        }
    }
}
