package components;

import player.PlayerContext;

/**
 * Told when the player a view model works with is replaced.
 */
public interface ContextListener extends app.plugin.PlayerPlugin {
    void onContextChanged(PlayerContext playerContext);

    /** The assembler tells its plugins the finished player: the player this view model works with. */
    @Override
    default void onPlayerCreated(app.animation.PlayerController player) {
        onContextChanged(player);
    }
}
