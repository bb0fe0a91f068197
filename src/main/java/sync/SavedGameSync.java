package sync;

/**
 * Saved-game synchronisation state; TintPressListener takes it to choose its lighter tint.
 */
public final class SavedGameSync {
}
