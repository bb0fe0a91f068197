package app.snack2;

/**
 * Mutable pair of float x and y coordinates.
 */
public final class TouchPoint {
    public float x;
    public float y;
}
