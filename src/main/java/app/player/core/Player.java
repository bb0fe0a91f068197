package app.player.core;

/**
 * The player as some event parsers name their payload; the same object as PlayerContext.
 */
public interface Player extends PlayerContext {
}
