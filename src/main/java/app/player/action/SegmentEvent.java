/*
 * Timed segment event: name and times go up to TimedEvent, and the segment date is kept here.
 */
package app.player.action;

import player.PlayerContext;
import java.util.Date;

public final class SegmentEvent extends TimedEvent {

    public final Date segmentDate;

    public SegmentEvent(
            PlayerContext context,
            String name,
            double startTime,
            double endTime,
            Date segmentDate
            ) {
        super(
                context,
                name,
                startTime,
                endTime
        );

        this.segmentDate = segmentDate;
    }

    /**
     * Kind code 3 marks segments, apart from cues at 2.
     */
    @Override
    public final int kind() {
        return 3;
    }
}
