/*
 * Provider whose get returns whatever DelegatingStartupHandler.instance currently holds.
 */
package app.di;

import app.continuation.DelegatingStartupHandler;
import javax.inject.Provider;

public final class AppServicesProvider implements Provider {


    @Override
    public Object get() {
        return DelegatingStartupHandler.instance;
    }
}
