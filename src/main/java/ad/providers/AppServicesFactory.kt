/*
 * Dagger factory that bundles six services (SessionConfig, LegislationService,
 * AnalyticsEventForwarder, AdProviderService, AppEnvironment and AdConfig2) into a new AppServices
 * on every get().
 */
package ad.providers

import ads.navidad.loaders.AppServices
import app.adconfig.AdProviderService
import app.adconfig.AnalyticsEventForwarder
import app.adconfig.AppEnvironment
import app.adconfig.LegislationService
import app.adconfig.SessionConfig
import app.async.AdConfig2

class AppServicesFactory(
  val persistenceServiceProvider: javax.inject.Provider<SessionConfig>,
  val legislationServiceProvider: javax.inject.Provider<LegislationService>,
  val analyticsServiceProvider: javax.inject.Provider<AnalyticsEventForwarder>,
  val adProviderServiceProvider: javax.inject.Provider<AdProviderService>,
  val appContextServiceProvider: javax.inject.Provider<AppEnvironment>,
  val taskExecutorServiceProvider: javax.inject.Provider<AdConfig2>
) : dagger.internal.Factory<AppServices> {

  override fun get(): AppServices {
    // Arguments follow the field order, and each provider is queried again per call, so two get()
    // calls produce two AppServices objects.
    return AppServices(persistenceServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), adProviderServiceProvider.get(), appContextServiceProvider.get(), taskExecutorServiceProvider.get())
  }
}
