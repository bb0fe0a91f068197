package app.di;

import app.continuation.DelegatingStartupHandler;
import inject.Provider2;

public final class AppServicesProvider implements Provider2 {


    /**
     * Always returns the same shared DelegatingStartupHandler instance, never a new one.
     */
    @Override
    public Object get() {
        return DelegatingStartupHandler.instance;
    }
}
