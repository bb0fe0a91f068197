package dorsatia

import android.app.Activity
import app.activity.ServiceProvider
import i9.AdProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * The activity component's factory of the screen's MREC ad (AppComponents.bannerService, the
 * inventory's medium rectangle): an [AdContext] on the app's main scope and the main dispatcher,
 * showing through the ad provider, for the activity. As in the other activity factories, the
 * scope comes from its provider's component.
 */
class AdsInitializer(
    private val scopeProvider: Provider<*>,
    private val dispatcherProvider: Provider<*>,
    private val adProvider: Provider<*>,
    private val activityProvider: Provider<*>,
) : dagger.internal.Factory<MrecAds> {

    override fun get(): MrecAds = AdContext(
        (scopeProvider as ServiceProvider).component.mainScope(),
        Dispatchers.Main,
        adProvider.get() as AdProvider?,
        activityProvider.get() as Activity,
    )
}
