package app.player.core;

/**
 * The player as the event parsers hand it to the events they build (their payload): the events
 * keep it as their player.PlayerContext.
 */
public interface PlayerContext extends player.PlayerContext {
}
