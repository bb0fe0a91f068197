/*
 * Builds an AdsEventBinder from an interstitial controller, an activity ad controller, a
 * session-derived screen controller and app services, resolving each dependency on every get()
 * call.
 */
package ad.providers

import ads.display3.ActivityAdController
import ads.navidad.loaders.AppServices
import app.ads5.AdsEventBinder
import app.ads5.InterstitialAdController
import app.config2.ScreenController
import javax.inject.Provider

class ComplianceAdProvider(private val selectorControllerProvider: Provider<InterstitialAdController>
,   private val displayControllerProvider: Provider<ActivityAdController>
    ,   private val complianceProvider: SessionProvider
    ,   private val appServicesProvider: Provider<AppServices>) : Provider<AdsEventBinder> {
    override fun get(): AdsEventBinder {
        // The SessionProvider result is cast to ScreenController, which throws ClassCastException
        // if the session yields another type.
        return AdsEventBinder(
                selectorControllerProvider.get(), displayControllerProvider.get(),
                complianceProvider.get() as ScreenController, appServicesProvider.get()
        )
    }
}
