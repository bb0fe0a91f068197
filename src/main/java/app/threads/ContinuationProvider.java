/*
 * Dagger-style Provider that returns a new StackTraces on every get call.
 */
package app.threads;

import javax.inject.Provider;

public final class ContinuationProvider implements Provider {

    @Override
    public Object get() {
        return new StackTraces();
    }
}
