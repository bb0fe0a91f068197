package app.controls;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

/**
 * The controls' player state store that the player assembler builds and hands the component
 * registry, with the general, playback, playlist and ad event dispatchers it is made from.
 */
public final class ControlsStateHelper {
    public final EventDispatcher generalDispatcher;
    public final AdBreakEventHandler playbackHandler;
    public final EventDispatcher playlistDispatcher;
    public final EventDispatcher adDispatcher;

    public ControlsStateHelper(EventDispatcher generalDispatcher, AdBreakEventHandler playbackHandler, EventDispatcher playlistDispatcher, EventDispatcher adDispatcher) {
        this.generalDispatcher = generalDispatcher;
        this.playbackHandler = playbackHandler;
        this.playlistDispatcher = playlistDispatcher;
        this.adDispatcher = adDispatcher;
    }
}
