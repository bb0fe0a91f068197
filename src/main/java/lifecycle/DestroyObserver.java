package lifecycle;

/**
 * Adds a single onDestroy callback to the LifecycleOwner2 contract.
 */
public interface DestroyObserver extends LifecycleOwner2 {

    void onDestroy();
}
