package app.permission;

import di.Provider2;

/**
 * Returns a new NetworkLookup on every get(); nothing is cached.
 */
public final class HandlerFactory implements Provider2 {

    @Override
    public Object get() {
        return new NetworkLookup();
    }
}
