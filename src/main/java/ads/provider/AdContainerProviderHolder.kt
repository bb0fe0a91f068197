package ads.provider

import javax.inject.Provider

/** The shared provider of the dream bubble's ad container: each get() builds a new one. */
object AdContainerProviderHolder {
    /** Mode 1, as its twin BannerAdController is built (app.banner.BannerAdModule). */
    @JvmField
    val provider: Provider<AdContainerProvider> = Provider { AdContainerProvider(1) }
}
