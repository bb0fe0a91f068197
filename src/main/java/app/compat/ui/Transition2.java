package app.compat.ui;

/**
 * Hands a load's outcome to its view; see ViewAdapter.
 */
public interface Transition2 {
    void dispatch();
}
