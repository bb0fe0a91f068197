package ad.providers

import ads.navidad.loaders.AppServices
import app.adconfig.AdProviderService
import app.adconfig.AnalyticsEventForwarder
import app.adconfig.AppEnvironment
import app.adconfig.LegislationService
import app.adconfig.SessionConfig
import app.async.AdConfig2

/**
 * Bundles five app-level services and the task executor into one AppServices. The executor's
 * provider is typed differently from the other five.
 */
class AppServicesFactory(
  val persistenceServiceProvider: nc.a_2<SessionConfig>,
  val legislationServiceProvider: nc.a_2<LegislationService>,
  val analyticsServiceProvider: nc.a_2<AnalyticsEventForwarder>,
  val adProviderServiceProvider: nc.a_2<AdProviderService>,
  val appContextServiceProvider: nc.a_2<AppEnvironment>,
  val taskExecutorServiceProvider: mc.e<AdConfig2>
) : mc.c<AppServices> {

  override fun get(): AppServices {
    // Arguments follow the constructor parameter order, with the executor last.
    return AppServices(persistenceServiceProvider.get(), legislationServiceProvider.get(), analyticsServiceProvider.get(), adProviderServiceProvider.get(), appContextServiceProvider.get(), taskExecutorServiceProvider.get())
  }
}
