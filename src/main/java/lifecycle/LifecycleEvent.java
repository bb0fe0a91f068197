/*
 * The six lifecycle events, declared in order from creation to destruction.
 */
package lifecycle;

public enum LifecycleEvent {

    ON_CREATE,

    ON_START,

    ON_RESUME,

    ON_PAUSE,

    ON_STOP,

    ON_DESTROY
}
