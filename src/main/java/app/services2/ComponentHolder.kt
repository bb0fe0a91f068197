package app.services2

import app.analytics.Analytics
import app.component.AppComponent2
import app.component.AppComponentImpl
import app.config2.ScreenController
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
    @JvmStatic
    lateinit var component: AppComponent2

    /**
     * The component with all its services. Callers that name the holder app.component.ComponentHolder,
     * felis.ComponentHolder or AppComponent.getInstance() are pointed here.
     */
    @JvmStatic
    fun getInstance(): AppComponentImpl = component as AppComponentImpl

    /** [getInstance] in the call form the promo news manager uses. */
    @JvmStatic
    fun instance(): AppComponentImpl = getInstance()

    @JvmStatic
    @get:JvmName("analyticsService")
    val analytics: Analytics
        get() = component.analytics()

    /** The analytics as the start-up initializes it, under the name the welcome screen tracks through. */
    @JvmStatic
    fun trackerManager(): app.analytics.TrackerManager = component.trackerManager()

    /** The analytics under the name the promo (auto news) events are sent through. */
    @JvmStatic
    fun getSdkAnalytics(): Analytics = analytics

    /** The analytics under the getter name that the game wall, settings and Java callers use. */
    @JvmStatic
    fun getAnalytics(): Analytics = analytics

    @JvmStatic
    val applicationState: ApplicationState
        get() = component.applicationState()

    /**
     * This cast fails unless the assigned component is an AppComponentImpl.
     */
    @JvmStatic
    val compliance: Compliance
        get() = (component as AppComponentImpl).compliance.get() as Compliance

    @JvmStatic
    val config: AppConfig
        get() = component.config()

    /**
     * The compliance SDK's controller (the component's one), which the consent flow starts and
     * asks; Java callers name it getComplianceConfig(), since getConfig() is the remote config there.
     */
    @JvmStatic
    @JvmName("getComplianceConfig")
    fun getConfig(): ScreenController = getInstance().offerResolverProvider.get()

    @JvmStatic
    val countryManager: CountryManager
        get() = (component as AppComponentImpl).countryManager.get() as CountryManager

    @JvmStatic
    val moduleContext: ModuleInterface
        get() = component.moduleContext()

    @JvmStatic
    val networkUtils: NetworkConfig
        get() = (component as AppComponentImpl).networkConfig.get() as NetworkConfig

    /** The session (SessionManager2) under the name its callers read: session and scene tracking, news cooldowns. */
    @JvmStatic
    @get:JvmName("performanceTrackerService")
    val performanceTracker: SessionProvider
        get() = component.session()

    /** The session under the getter name that the news and Java callers use. */
    @JvmStatic
    fun getPerformanceTracker(): SessionProvider = performanceTracker

    /** The session under the name the welcome screen switches scenes through. */
    @JvmStatic
    fun getSessionManager(): SessionProvider = component.session()

    /** The network config under the name its Java callers and the settings screen use. */
    @JvmStatic
    fun getNetworkConfig(): NetworkConfig = networkUtils

    /** The environment info (the module context), as the permission checks name it. */
    @JvmStatic
    @JvmName("getModuleComponent")
    fun getComponent(): ModuleInterface = moduleContext

    /** The environment info, as the settings screen reads the build type and the uid. */
    @JvmStatic
    fun getEnvInfo(): app.compliance.scanner.EnvironmentInfo = moduleContext as app.compliance.scanner.EnvironmentInfo

    /** The country manager under the name the settings screen's country coroutines use. */
    @JvmStatic
    fun getDeviceTime(): CountryManager = countryManager

    /** The remote config under the name the settings screen reads it by. */
    @JvmStatic
    fun getAppConfig(): AppConfig = config

    /** The remote config under the property name the ad config manager reads it by. */
    @JvmStatic
    @get:JvmName("appConfigValue")
    val appConfig: AppConfig get() = config

    /** The remote config under the name the start-up config fetch reads it by. */
    @JvmStatic
    fun getConfigRepository(): AppConfig = config

    /** The network config under the name the main scene's state reaches the connectivity monitor by. */
    @JvmStatic
    fun getConnectivity(): NetworkConfig = networkUtils

    /** The performance tracker under the name the start-up tasks use. */
    @JvmStatic
    fun getLocalNotifications(): PerformanceTracker = component.performanceTracker()

    /** The user id as the sibling apps read it (CommonDataContentProvider). */
    @JvmStatic
    val dataTransport: app.uid.UidManager
        get() = getInstance().uniqueIdProvider()

    @JvmStatic
    val session: SessionProvider
        get() = component.session()
}
