package lifecycle;

/**
 * Marker interface without callbacks of its own.
 */
public interface LifecycleMarker extends LifecycleOwner2 {
}
