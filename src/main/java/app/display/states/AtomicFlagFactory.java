package app.display.states;

import providers.Provider2;

public final class AtomicFlagFactory implements Provider2 {
    @Override // providers.Provider2
    public Object get() {
        // Each call yields a fresh holder whose flag starts false.
        return new AtomicFlagHolder();
    }
}
