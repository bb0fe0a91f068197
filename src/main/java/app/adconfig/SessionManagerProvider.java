/*
 * Dagger factory that builds a new ConfigManager on every get call from a context, a config
 * provider, ad settings and a coroutine scope.
 */
package app.adconfig;

import ad.providers.DispatcherProvider;
import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import i9.AdSettings;

public final class SessionManagerProvider implements dagger.internal.Factory {
    public final javax.inject.Provider clockProvider;
    public final DispatcherProvider dataProvider;
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider settingsProvider;

    public SessionManagerProvider(javax.inject.Provider contextHolder, javax.inject.Provider lazyProvider, javax.inject.Provider contextHolder2, DispatcherProvider dispatcherProvider) {
        this.contextProvider = contextHolder;
        this.settingsProvider = lazyProvider;
        // The third constructor argument lands in clockProvider, and get casts its value to
        // AdSettings, the third ConfigManager argument.
        this.clockProvider = contextHolder2;
        this.dataProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // This order must match ConfigManager's constructor; a wrong type from any provider throws
        // ClassCastException.
        return new ConfigManager((Context) this.contextProvider.get(), (ConfigProvider) this.settingsProvider.get(), (AdSettings) this.clockProvider.get(), (CoroutineScope) this.dataProvider.get());
    }
}
