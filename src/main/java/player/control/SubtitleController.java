/*
 * Selects a subtitle track on the provider the bridge reports as active when called, then passes
 * the same track number to an optional listener.
 */
package player.control;

import app.jsbridge.ProviderBridge;

import com.jwplayer.a.g_2;

public final class SubtitleController {
    public final ProviderBridge playerHolder;
    public final g_2 subtitleListener;

    public SubtitleController(
            ProviderBridge playerHolder,
            g_2 subtitleListener
    ) {
        this.playerHolder = playerHolder;
        this.subtitleListener = subtitleListener;
    }

    public void selectSubtitleTrack(int subtitleTrack) {
        playerHolder.getActiveProvider().setSubtitlesTrack(subtitleTrack);
        // The listener is skipped when it is null or its a() check fails, and the provider call
        // always comes first.
        if (subtitleListener != null && subtitleListener.a()) {
            subtitleListener.a.a(subtitleTrack);
        }
    }
}
