package components;

import player.PlayerContext;

/**
 * Told when the player a view model works with is replaced.
 */
public interface ContextListener {
    void onContextChanged(PlayerContext playerContext);
}
