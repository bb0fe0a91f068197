package app.di

import app.discovery.AppBaseUrlStore

public class ServiceDiscoveryProvider(
    @JvmField val internalProvider: mc.e<AppBaseUrlStore>
) : mc.c<AppBaseUrlStore> {

    override fun get(): AppBaseUrlStore = internalProvider.get()
}
