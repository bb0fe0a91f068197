/*
 * Provides a new AtomicFlagHolder, with its flag false, on each get.
 */
package app.display.states;

import javax.inject.Provider;

public final class AtomicFlagFactory implements Provider {
    @Override // javax.inject.Provider
    public Object get() {
        return new AtomicFlagHolder();
    }
}
