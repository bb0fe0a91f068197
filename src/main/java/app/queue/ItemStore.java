package app.queue;

import java.util.ArrayList;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.PlayerMessage;

import app.ad.listener.BaseAdController;
import app.ads.bidding.AdBridge;
import app.player.listeners.SeekListener;
import app.player3.PlaybackSession;
import app.signature.RsaSignatureVerifier;

/**
 * The messages the playback controller schedules on its player session (Media3 PlayerMessages):
 * when the controller is attached to a new session it cancels the ones still pending and rebinds
 * the store to that session. It keeps the state and ad dispatchers, the deferred event queue, the
 * ad bridge and the stall dispatcher it is built with. It listens to the session's timeline: when
 * the playlist changes, the messages scheduled for the old one are cancelled as well.
 */
public final class ItemStore implements SeekListener, app.plugin.PlayerPlugin {
    public final BaseAdController stateDispatcher;
    public final BaseAdController adDispatcher;
    public final DeferredEventQueue deferredEvents;
    public final AdBridge adBridge;
    public final RsaSignatureVerifier stallDispatcher;
    /** Messages scheduled on the current session and not yet delivered. */
    public final ArrayList<PlayerMessage> pendingMessages = new ArrayList<>();
    /** The session the messages are scheduled on, null before the first attach. */
    public PlaybackSession player;

    public ItemStore(BaseAdController stateDispatcher, BaseAdController adDispatcher, DeferredEventQueue deferredEvents,
                     AdBridge adBridge, RsaSignatureVerifier stallDispatcher) {
        this.stateDispatcher = stateDispatcher;
        this.adDispatcher = adDispatcher;
        this.deferredEvents = deferredEvents;
        this.adBridge = adBridge;
        this.stallDispatcher = stallDispatcher;
    }

    /** A playlist change cancels the messages still pending, as attaching a new session does. */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        if (reason != Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
            return;
        }
        for (PlayerMessage message : this.pendingMessages) {
            message.cancel();
        }
        this.pendingMessages.clear();
    }

    /** Told the finished player as one of the assembler's plugins: it keeps the session it is attached to, not the player (guess). */
    @Override
    public void onPlayerCreated(app.animation.PlayerController player) {
    }
}
