package app.services2

import app.analytics.Analytics
import app.component.AppComponent
import app.component.AppComponent2
import app.compliance.Compliance
import app.compliance.scanner.ModuleInterface
import app.country.CountryManager
import app.factory.ApplicationState
import app.lifecycle.PerformanceTracker
import app.remoteconfig.AppConfig
import app.session2.SessionProvider

@Suppress("all")
object ComponentHolder {
    /**
     * Must be assigned before any getter below is read, or it throws
     * UninitializedPropertyAccessException. Getters resolve through it on every read, so
     * reassigning it changes all of them.
     */
    lateinit var component: AppComponent2

    val analytics: Analytics
        get() = component.analytics()

    val applicationState: ApplicationState
        get() = component.applicationState()

    /**
     * This cast fails unless the assigned component also implements AppComponent.
     */
    val compliance: Compliance
        get() = (component as AppComponent).compliance.get() as Compliance

    val config: AppConfig
        get() = component.config()

    val countryManager: CountryManager
        get() = (component as AppComponent).countryManager.get() as CountryManager

    val moduleContext: ModuleInterface
        get() = component.moduleContext()

    val networkUtils: NetworkConfig
        get() = (component as AppComponent).networkConfig.get() as NetworkConfig

    val performanceTracker: PerformanceTracker
        get() = (component as AppComponent).performanceTracker.get() as PerformanceTracker

    val session: SessionProvider
        get() = component.session()
}
