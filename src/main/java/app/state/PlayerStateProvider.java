package app.state;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;
import app.animation.PlayerController;
import app.jsbridge.ProviderBridge;
import app.plugin.PlayerPlugin;

/**
 * The player's state source that the player controller is built with (the controller keeps no
 * part of it). The player assembler builds it from the seek, playback and playlist events and the
 * provider bridge, and puts it into its plugin list, so it keeps the player it is told of, as the
 * other plugins do.
 */
public final class PlayerStateProvider implements PlayerPlugin {
    public final AdBreakEventHandler seekHandler;
    public final AdBreakEventHandler playbackHandler;
    public final EventDispatcher playlistDispatcher;
    public final ProviderBridge providerBridge;
    /** The player this state belongs to, once it is built. */
    public PlayerController player;

    public PlayerStateProvider(AdBreakEventHandler seekHandler, AdBreakEventHandler playbackHandler, EventDispatcher playlistDispatcher, ProviderBridge providerBridge) {
        this.seekHandler = seekHandler;
        this.playbackHandler = playbackHandler;
        this.playlistDispatcher = playlistDispatcher;
        this.providerBridge = providerBridge;
    }

    @Override
    public void onPlayerCreated(PlayerController player) {
        this.player = player;
    }
}
