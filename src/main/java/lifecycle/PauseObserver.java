package lifecycle;

/**
 * Lifecycle callback interface with a single pause notification method.
 */
public interface PauseObserver extends LifecycleOwner2 {

    void onPause();
}
