package app.player.action;

/**
 * Marks a player event listener; the player's dispatchers keep listeners by this type and call
 * them through their own listener interfaces.
 */
public interface EventFilter {
}
