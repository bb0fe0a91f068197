package app.banner4

import android.app.Activity
import app.activity.ServiceProvider
import app.services2.ComponentHolder
import i9.AdProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * The activity component's factory of the game's banner (AppComponents.adsService, the
 * inventory's banner): a [BannerLifecycle] on the app's main scope and the main dispatcher,
 * showing through the ad provider, for the activity, with the app's environment. As in the other
 * activity factories, the scope comes from its provider's component; the environment is the app's.
 */
class PlayerUiData(
    private val scopeProvider: Provider<*>,
    private val dispatcherProvider: Provider<*>,
    private val adProvider: Provider<*>,
    private val activityProvider: Provider<*>,
    private val environmentProvider: Provider<*>,
) : dagger.internal.Factory<BannerAds> {

    override fun get(): BannerAds = BannerLifecycle(
        (scopeProvider as ServiceProvider).component.mainScope(),
        Dispatchers.Main,
        adProvider.get() as AdProvider?,
        activityProvider.get() as Activity,
        ComponentHolder.getEnvInfo(),
    )
}
