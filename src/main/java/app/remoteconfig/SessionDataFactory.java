package app.remoteconfig;

import app.compliance.scanner.ClientFactory;
import app.compliance.scanner.ComplianceHook;

/**
 * Builds a new InstalledAppsDeps on every get(), resolving both providers each time. Nothing is
 * cached here.
 */
public final class SessionDataFactory implements mc.c {
    public final ClientFactory sessionProvider;
    public final nc.a_2 configProvider;

    public SessionDataFactory(ClientFactory clientFactory, nc.a_2 lazyProvider) {
        this.sessionProvider = clientFactory;
        this.configProvider = lazyProvider;
    }

    @Override
    public Object get() {
        ComplianceHook session = (ComplianceHook) this.sessionProvider.get();
        Rc.F_2 config = (Rc.F_2) this.configProvider.get();
        return new InstalledAppsDeps(session, config);
    }
}
