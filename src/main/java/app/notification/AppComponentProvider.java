/*
 * A javax.inject Provider that builds a new NotificationLifecycleObserver on each get(). The
 * Context comes from the ContextHolder and the AdRuleJsonAdapter from ServiceLocator's shared
 * factory. The Analytics and ApplicationState come from the two injected providers.
 */
package app.notification;

import android.content.Context;

import app.analytics.Analytics;
import app.factory.ApplicationState;

import di.ContextHolder;
import javax.inject.Provider;




 public final class AppComponentProvider implements javax.inject.Provider {

    public final ContextHolder contextProvider;

    /**
     * Despite its name, get() casts this provider's value to Analytics; repositoryProvider
     * supplies the ApplicationState.
     */
    public final Provider preferencesProvider;

    public final javax.inject.Provider repositoryProvider;

    public AppComponentProvider(Provider preferencesProvider, ContextHolder contextProvider,
            javax.inject.Provider repositoryProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // Each call also gets a fresh adapter, because ProviderFactory.get constructs a new one
        // every time.
        return new NotificationLifecycleObserver(
            (Context) this.contextProvider.getInstance(),
            ((AdRuleJsonAdapter) ServiceLocator.backendFactory.get()),
            (Analytics) this.preferencesProvider.get(),
            (ApplicationState) this.repositoryProvider.get()
        );
    }

}
