/*
 * Applies one float from the bridge to the player, chosen by kind: 0 sets playback speed, 1 seeks,
 * and any other kind sets volume. Seek and volume do nothing without a player session. Both report
 * through the MultiAdapter's Worker, passing the event name and provider id wrapped in single
 * quotes.
 */
package app.dispatch;

import app.bridge.MultiAdapter;

import app.json.io.Worker;

import app.player3.PlaybackSession;

public final class ValueTask implements Runnable {
    public final int kind;
    public final WebPlayerBridge holder;
    public final float value;

    public ValueTask(WebPlayerBridge webPlayerBridge, float f, int i) {
        this.kind = i;
        this.holder = webPlayerBridge;
        this.value = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        WebPlayerBridge webPlayerBridge = this.holder;
        switch (i) {
            case 0:
                webPlayerBridge.player.setPlaybackSpeed(this.value);
                return;
            case 1:
                PlaybackController controller = webPlayerBridge.player;
                // Set before the checks, so the flag stays set even when no seek follows.
                controller.seekPending = true;
                float f = this.value;
                long seekValue = controller.seekOffsetMs(f);
                long seekToLive = controller.seekOffsetMs(controller.liveOffsetMs / 1000);
                // A missing session, or seekOffsetMs returning Long.MAX_VALUE, stops the seek.
                if (controller.playerWrapper != null && seekValue < Long.MAX_VALUE) {
                    boolean isTimeShifted = controller.isTimeShifted;
                    Worker worker = (Worker) controller.bridge.target;
                    // Only a time-shifted live stream whose target equals the converted live
                    // offset goes to the default position. Every other case seeks to the absolute
                    // offset and stores it as the new liveOffsetMs, e.g. -5000 seeks to 5000.
                    if (!isTimeShifted || seekValue != seekToLive || !controller.isLive) {
                        worker.trigger("'seeking'", "'" + controller.providerId + "'");
                        long abs = Math.abs(seekValue);
                        controller.playerWrapper.exoPlayer.seekTo(abs);
                        controller.liveOffsetMs = abs;
                        return;
                    }
                    controller.liveOffsetMs = controller.defaultPositionMs;
                    worker.trigger("'seeking'", "'" + controller.providerId + "'");
                    controller.playerWrapper.exoPlayer.seekToDefaultPosition();
                    return;
                }
                return;
            default:
                PlaybackController controller2 = webPlayerBridge.player;
                PlaybackSession playbackSession = controller2.playerWrapper;
                if (playbackSession != null) {
                    float volume = this.value;
                    // Stored before the mute check, so the value is recorded even while the output
                    // stays muted.
                    controller2.volumeBeforeMute = volume;
                    if (!controller2.muted) {
                        playbackSession.exoPlayer.setVolume(volume);
                    }
                    String providerId = controller2.providerId;
                    MultiAdapter multiAdapter = controller2.bridge;
                    String quotedId = android.support.v4.media.h.n("'", providerId, "'");
                    String volumeText = String.valueOf(volume);
                    ((Worker) multiAdapter.target).trigger("'volume'", quotedId, volumeText);
                    return;
                }
                return;
        }
    }
}
