/*
 * Dagger factory that produces a new ExternalNetworkClient per get call, built on the event
 * provider's value cast to RestRequestApi.
 */
package app.adconfig;

import ad.providers.EventProvider;
import request.RestRequestApi;

public final class SessionStarterProvider implements dagger.internal.Factory {
    public final EventProvider repositoryProvider;

    public SessionStarterProvider(EventProvider eventProvider) {
        this.repositoryProvider = eventProvider;
    }

    @Override
    public final Object get() {
        return new ExternalNetworkClient((RestRequestApi) this.repositoryProvider.get());
    }
}
