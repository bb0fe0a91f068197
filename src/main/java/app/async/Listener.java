/*
 * Callbacks for a task's start, failure and completion, each given Params.
 */
package app.async;

public interface Listener {

    void onError(Throwable throwable, Params obj2);

    void onStart(Params obj);

    void onComplete(Object instance, Params obj2);
}
