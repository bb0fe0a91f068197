package sink;

import app.player.action.MutedEvent;
import app.player.action.PosterEvent;

/**
 * Told of the player's poster and mute changes (PlayerViewModel2 implements it).
 */
public interface PlayerEventSink {
    void onPosterChanged(PosterEvent posterEvent);

    void onMute(MutedEvent mutedEvent);
}
