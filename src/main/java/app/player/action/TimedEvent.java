/*
 * Base for events spanning a named time window: subclasses pass name, start and end times up and
 * supply a kind() code, while equality and hashing use only the name and the two times.
 */
package app.player.action;

import player.PlayerContext;
import java.util.Objects;

/**
 * Clase base para eventos con información temporal.
 */
public abstract class TimedEvent extends PlayerEvent {

    public final String name;

    public final double startTime;

    public final double endTime;

    public TimedEvent(PlayerContext context, String name, double startTime, double endTime) {
        super(context);

        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Identificador del tipo de evento.
     */
    public abstract int kind();

    @Override
    public final boolean equals(Object object) {
        // Anything that is not a TimedEvent falls back to identity equality from Object.
        if (!(object instanceof TimedEvent)) return super.equals(object);
        TimedEvent otherEvent = (TimedEvent) object;
        // kind() is not compared, so a cue and a segment with the same name and times are equal.
        return otherEvent.endTime == this.endTime
                && otherEvent.startTime == this.startTime
                && Objects.equals(this.name, otherEvent.name);
    }

    @Override
    public int hashCode() {
        // Adding 0.0 maps -0.0 to 0.0, matching the == comparison in equals.
        return Objects.hash(name, startTime + 0.0, endTime + 0.0);
    }
}
