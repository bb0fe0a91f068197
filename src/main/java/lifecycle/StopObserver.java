package lifecycle;

/**
 * Lifecycle callback interface with a single stop notification method.
 */
public interface StopObserver extends LifecycleOwner2 {

    void onStop();
}
