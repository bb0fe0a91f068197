/*
 * Dagger factory that wraps the session provider's value, cast to ScreenController, in a new
 * ComplianceStatusProvider each time get is called.
 */
package app.adconfig;

import ad.providers.SessionProvider;
import app.config2.ScreenController;

public final class SessionLoaderProvider implements dagger.internal.Factory {
    public final SessionProvider fetcherProvider;

    public SessionLoaderProvider(SessionProvider sessionProvider) {
        this.fetcherProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        return new ComplianceStatusProvider((ScreenController) this.fetcherProvider.get());
    }
}
