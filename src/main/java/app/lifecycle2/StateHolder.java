package app.lifecycle2;

/**
 * Holds one EmptyHolder instance, created once when the class initializes.
 */
public abstract class StateHolder {
    public static final EmptyHolder companion = new EmptyHolder(null);
}
