package app.game;

/**
 * The catalog of unlockable items in unlock order: the item at index n is unlocked on reaching
 * level n + 1. Main fills delegate with the candles and snacks.
 */
public final class GameState {
    public final int kind;
    public final boolean loaded;
    public Object delegate;

    public GameState(int kind, boolean loaded) {
        this.kind = kind;
        this.loaded = loaded;
    }
}
