/*
 * Dagger factory that builds a new InstalledAppsDeps on every get() from the ComplianceHook
 * returned by ClientFactory and a CoroutineDispatcher.
 */
package app.remoteconfig;

import app.compliance.scanner.ClientFactory;
import app.compliance.scanner.ComplianceHook;

public final class SessionDataFactory implements dagger.internal.Factory {
    public final ClientFactory sessionProvider;
    /**
     * Must yield a CoroutineDispatcher, because get() casts its result to that type.
     */
    public final javax.inject.Provider configProvider;

    public SessionDataFactory(ClientFactory clientFactory, javax.inject.Provider lazyProvider) {
        this.sessionProvider = clientFactory;
        this.configProvider = lazyProvider;
    }

    @Override
    public Object get() {
        ComplianceHook session = (ComplianceHook) this.sessionProvider.get();
        kotlinx.coroutines.CoroutineDispatcher config = (kotlinx.coroutines.CoroutineDispatcher) this.configProvider.get();
        return new InstalledAppsDeps(session, config);
    }
}
