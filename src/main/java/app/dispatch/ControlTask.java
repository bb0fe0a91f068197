/*
 * Runs one of two player commands. Kind 0 reports state 3, takes the setup-state slot when the
 * controller is not destroyed, clears the loaded and seek flags, and restarts playback through
 * stopPlayback(true) then startPlayback(false). Every other kind calls resetPlayer.
 */
package app.dispatch;

import app.jsbridge.ReadyListener;

public final class ControlTask implements Runnable {

    public final int kind;
    public final WebPlayerBridge holder;

    public ControlTask(WebPlayerBridge webPlayerBridge, int i) {
        this.kind = i;
        this.holder = webPlayerBridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlaybackController controller = this.holder.player;
                String providerId = controller.providerId;
                controller.bridge.notifyPlayerState(providerId, 3);
                if (!controller.isDestroyed()) {
                    controller.eventLogger.reset();
                    SetupStateListener tracks = controller.bandwidthMeter;
                    Object current = tracks.current;
                    // A previous, different owner is told onReady before it is replaced. Null or
                    // the controller itself is skipped, so a repeat call does not notify itself.
                    if (!(current == null || current == controller)) {
                        ((ReadyListener) current).onReady();
                    }
                    tracks.current = controller;
                }
                controller.itemLoaded = false;
                controller.seekPending = false;
                controller.stopPlayback(true);
                controller.startPlayback(false);
                return;
            default:
                this.holder.player.resetPlayer();
                return;
        }
    }
}
