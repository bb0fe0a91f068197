/*
 * Dagger factory that returns a new, empty ResultCallbacks on every get call.
 */
package app.uid2;

public final class ResultCallbacksFactory implements dagger.internal.Factory {
    @Override
    public Object get() {
        return new ResultCallbacks();
    }
}
