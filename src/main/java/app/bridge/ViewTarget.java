package app.bridge;

/**
 * Outcome of loading an image into a view: a TargetView on success, a TargetListener on error.
 */
public interface ViewTarget {
}
