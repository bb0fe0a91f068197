package player;

/**
 * The player that an event comes from: each PlayerEvent holds one, and listeners read it back by
 * casting the event's payload.
 */
public interface PlayerContext {
}
