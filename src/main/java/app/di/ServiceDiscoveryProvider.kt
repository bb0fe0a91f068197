/*
 * Passes the AppBaseUrlStore through from the wrapped provider on every get().
 */
package app.di

import app.discovery.AppBaseUrlStore

public class ServiceDiscoveryProvider(
    @JvmField val internalProvider: javax.inject.Provider<AppBaseUrlStore>
) : dagger.internal.Factory<AppBaseUrlStore> {

    override fun get(): AppBaseUrlStore = internalProvider.get()
}
