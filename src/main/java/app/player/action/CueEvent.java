/*
 * Timed cue event: name, start and end times go up to TimedEvent, while the attribute map and
 * timestamp are kept here, so equality ignores them.
 */
package app.player.action;

import player.PlayerContext;
import java.util.Date;
import java.util.HashMap;

public final class CueEvent extends TimedEvent {

    public final Date timestamp;
    public final HashMap attributes;

    public CueEvent(
            PlayerContext context,
            HashMap attributes,
            String name,
            double startTime,
            double endTime,
            String text,
            Date timestamp,
            double endTimestamp
    ) {
        super(
                context,
                name,
                startTime,
                endTime
        );

        this.attributes = attributes;
        this.timestamp = timestamp;
    }

    /**
     * Kind code 2 marks cues, apart from segments at 3.
     */
    @Override
    public final int kind() {
        return 2;
    }
}
