package app.context;

/**
 * Is told which player it serves once the player exists.
 */
public interface PlayerAware {
    void setPlayerListener(PlayerContext player);
}
