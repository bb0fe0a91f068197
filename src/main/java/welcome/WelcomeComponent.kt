/*
 * Builds the welcome screen's objects from the app component. Each object sits behind a provider
 * that makes its value on the first get() and then keeps returning it. The repository's factory
 * gets the icon downloader and the scope from their providers, so it shares those same instances
 * with every other caller.
 */
package welcome

import app.ads9.GameIconObserver
import app.ads9.IconService
import app.component.AppComponent2
import app.component.AppComponentImpl
import app.compliance.scanner.ComplianceScanner
import app.polling.PollingObserver
import coroutine.WelcomeScreenRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The welcome screen's component, made once from the app component (WelcomeIconsHolder): the
 * screen's repository, the icon API, the view model's scope and the icons' downloader.
 */
class WelcomeComponent(val appComponent: AppComponent2) {
    private val app: AppComponentImpl get() = appComponent as AppComponentImpl

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope's other coroutines.
     */
    val scopeProvider: Provider<CoroutineScope> = single { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) }

    val apiProvider: Provider<IconService> = single { WelcomeApiProvider(Provider { app.apiClient() }).get() }

    val iconsDownloaderProvider: Provider<GameIconObserver> = single {
        // This scope has its own job, so cancelling the view model's scope does not cancel the
        // downloader's storage work.
        val storageScope = CoroutineScope(app.storageDispatcherProvider.get() + SupervisorJob())
        GameIconObserver(appComponent.context, app.config(), appComponent.applicationState(), storageScope, Dispatchers.Main)
    }

    val repositoryProvider: Provider<WelcomeScreenRepository> = single {
        val installedApps = ComplianceScanner(appComponent.context, app.offerResolverProvider.get(), Dispatchers.Default, Dispatchers.Main)
        val preferences = single { WelcomePreferencesProvider(Provider { appComponent.context }).get() }
        WelcomeScreenRepository(
            app.config(), app.session(), installedApps, preferences, app.storageDispatcherProvider.get(),
            iconsDownloaderProvider.get(), PollingObserver(scopeProvider.get()), app.jsonParser(),
        )
    }

    /** A provider that makes its value once, on the first get(). */
    private fun <T> single(create: () -> T): Provider<T> {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still create one
        // value; if create throws, the next get() runs it again.
        val value by lazy(create)
        return Provider { value }
    }
}
