package lifecycle;

/**
 * Lifecycle callback interface with a single resume notification method.
 */
public interface ResumeObserver extends LifecycleOwner2 {

    void onResume();
}
