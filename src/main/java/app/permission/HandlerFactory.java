package app.permission;

import javax.inject.Provider;

/**
 * Returns a new NoOpNavigator on every get(); nothing is cached.
 */
public final class HandlerFactory implements Provider {

    @Override
    public Object get() {
        return new NoOpNavigator();
    }
}
