/*
 * Fills an O7AdsNavidad's shared state, then releases the show coroutines waiting on initComplete.
 * It builds or reuses a process-wide AppComponent, wraps each ad format in a lazily cached
 * provider, resolves core services, registers the settings' adapter factories and points the
 * persistence service at the remote config. It then reloads any saved ads config in the
 * background, loads providers, observes config changes and installs a one-shot lifecycle observer.
 * initComplete is completed last.
 */
package ads.navidad.loaders

import i9.AdSettings
import ad.providers.AppComponent
import ad.providers.AppModule
import app.async.AdConfig2
import app.adconfig.AdapterRegistry
import app.adconfig.ConfigProvider
import app.adconfig.InitAdConfig
import app.core.CoreServices
import app.services2.ComponentHolder
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixtenix.inventory.navidad.O7AdsNavidad
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.beans.PropertyChangeSupport
import java.io.File
import java.util.Objects

suspend fun CoroutineScope.NavidadInitCoroutine(
    navidad: O7AdsNavidad,
    context: Context,
    settings: AdSettings,
) {
    with(navidad) {
        // This object, with the scope as its source, reaches AppComponent only when the component
        // is created below, and the field is later overwritten with the component's own instance.
        propertyChangeSupport = PropertyChangeSupport(this@NavidadInitCoroutine)

        // Creates the shared component once and reuses it afterwards
        if (AppModule.instance == null) {
            AppModule.instance = AppComponent(
                AppModule(),
                context,
                propertyChangeSupport,
                settings
            )
        }
        val appComponent = AppModule.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")

        // Each ad format is wrapped in a caching provider, so it is built on its first get() and
        // cached afterwards; none is built during init.
        defaultInterstitial = DoubleCheck.provider(appComponent.interstitial)
        defaultBanner = DoubleCheck.provider(appComponent.banner)
        adjustableBanner = DoubleCheck.provider(appComponent.adjustableBanner)
        defaultAutoNews = DoubleCheck.provider(appComponent.autoNews)
        defaultTalbeVio = DoubleCheck.provider(appComponent.talbeVio)
        defaultDreamBubble = DoubleCheck.provider(appComponent.dreamBubble)
        defaultRewarded = DoubleCheck.provider(appComponent.rewarded)
        ttftvMrec = DoubleCheck.provider(appComponent.ttftvMrec)
        defaultNative = DoubleCheck.provider(appComponent.nativeAd)
        defaultSplash = DoubleCheck.provider(appComponent.splash)
        hotSplash = DoubleCheck.provider(appComponent.hotSplash)
        defaultIxbeNiaGrid = DoubleCheck.provider(appComponent.ixbeNiaGrid)

        // The context comes from the component, so a reused component keeps the context from its
        // first creation rather than this argument.
        this.context = appComponent.context
        appServices = appComponent.appServices.get()
        updateService = appComponent.updateService.get()
        taskExecutorService = appComponent.taskExecutorService.get()
        persistenceService = appComponent.persistenceService.get()
        propertyChangeSupport = appComponent.propertyChangeSupport
        lifecycleObserver = appComponent.lifecycleObserver.get()
        externalTracker = DoubleCheck.provider(appComponent.externalTracker)
        environmentInfo = CoreServices.getSession()
        // The name is qualified because the settings parameter shadows the member, and the member
        // gets the component's injector, not the argument.
        navidad.settings = appComponent.injector
        adProviderService = appComponent.adProviderService.get()
        legislationService = appComponent.legislationService.get()
        mainDispatcher = Dispatchers.Main.let(Objects::requireNonNull)

        // Every proxy factory in the settings is registered, and the cast throws
        // ClassCastException if adProviderService is not an AdapterRegistry.
        settings.adProviderProxyFactories.forEach { proxyFactory ->
            (adProviderService as AdapterRegistry)
                .registerAdapter(proxyFactory)
        }

        // The app's remote config, which the ads config store and the Felis observer read.
        val countryManager = ComponentHolder.config.let(Objects::requireNonNull)

        val configProvider = persistenceService as ConfigProvider
        configProvider.context = context
        configProvider.felisConfig = countryManager
        configProvider.environmentInfo = environmentInfo

        val adConfigFile = File(context.filesDir, "adsConfig.json")

        if (adConfigFile.exists()) {
            // This load runs on the IO dispatcher in updateService's scope and is not awaited, so
            // init may complete before it finishes.
            updateService.scope.launch(Dispatchers.IO) { InitAdConfig(updateService)() }
        }

        loadNavidadAdProviders(appServices)

        observeFelisConfigChanges(countryManager)

        // Lifecycle observers must be added on the main thread. A process that has already started
        // sends ON_START on registration, so the listener still attaches.
        withContext(mainDispatcher) {
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun connectListener() {
                    lifecycleObserver.attachListener()
                    // Removing itself after the first ON_START makes attachListener run once per
                    // registration.
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
                }
            }.let { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }

        }

        // If any step above throws, this line is not reached and the waiting show coroutines stay
        // suspended.
        initComplete.complete(Unit)
    }
}
