package app.context;

/**
 * The player as its web event handlers and playback controller hold it: each event they build
 * carries it.
 */
public interface PlayerContext extends app.player.core.Player {
}
