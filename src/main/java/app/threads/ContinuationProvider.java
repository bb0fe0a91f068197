package app.threads;

import inject.Provider2;

/**
 * Returns a new StackTraces on every call; nothing is cached.
 */
public final class ContinuationProvider implements Provider2 {

    @Override
    public Object get() {
        return new StackTraces();
    }
}
