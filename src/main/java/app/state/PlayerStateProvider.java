package app.state;

/**
 * The player's state source that the player controller is built with; the controller keeps no
 * part of it, so it has no members here.
 */
public final class PlayerStateProvider {
}
