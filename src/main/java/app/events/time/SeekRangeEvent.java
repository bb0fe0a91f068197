package app.events.time;

import app.player.action.PlayerEvent;
import app.seek.SeekRange;
import player.PlayerContext;

/**
 * The seekable range of the stream now playing.
 */
public final class SeekRangeEvent extends PlayerEvent {
    public final SeekRange value;

    public SeekRangeEvent(PlayerContext context, SeekRange value) {
        super(context);
        this.value = value;
    }
}
