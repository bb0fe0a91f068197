package app.ui;

/**
 * The player object that the screens drive (PlayerController implements it); it is also the
 * context of the events it sends.
 */
public interface PlayerContext extends app.context.PlayerContext {
}
