package lifecycle;

/**
 * Common type of the lifecycle callback interfaces (ResumeObserver, PauseObserver, StopObserver);
 * it declares no callback of its own.
 */
public interface LifecycleOwner2 {
}
