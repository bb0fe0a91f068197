/*
 * Wires a welcome flow to a FragmentActivity and runs it on demand. load must run first: it stores
 * the activity, takes the repository, tracker, scope and dispatcher from the welcome and app
 * components, and registers lifecycle observers. runWelcomeFlow then navigates to the welcome
 * screen only when the current destination matches and the repository says it has not been shown.
 * It saves the session start and end around a navigation that suspends until the screen returns.
 * hotStart and promoItems are the state shared between runDelayed, runWelcomeFlow and the
 * registrations it toggles.
 */
package app.coroutines

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.ads9.ForegroundTracker
import app.ads9.WelcomeIconsHolder
import app.bridge.LifecycleBinding
import app.bridge.MultiActionLambda
import app.component.AppComponentImpl
import app.image.LanviTecRegistration
import app.lifecycle.PerformanceTracker
import app.lifecycle2.SynchronizedListUtils
import org.slf4j.LoggerFactory
import app.net2.navigateAndWait
import app.navigation2.findNavigation
import app.services.ComponentLoader
import app.session.SessionStartType
import coroutine.WelcomeScreenRepository
import java.util.Objects
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import welcome.WelcomeComponent

class LanviTecImpl : ComponentLoader {
    private val logger = LoggerFactory.getLogger("LanviTecImpl")

    @Inject
    internal lateinit var welcomeScreenRepository: WelcomeScreenRepository

    @Inject
    lateinit var performanceTracker: PerformanceTracker

    @Inject
    internal lateinit var defaultScope: CoroutineScope

    @Inject
    internal lateinit var mainImmediateDispatcher: CoroutineDispatcher

    /**
     * Created already stopped; load registers it as an observer of the application lifecycle, not
     * the activity's.
     */
    val welcomeConfig = ForegroundTracker().apply {
        stopped = true
    }

    /**
     * Each entry is enabled only while the welcome screen is open, and is timestamped when it
     * closes.
     */
    val promoItems = ArrayList<LanviTecRegistration>()

    /**
     * Chooses the session start type in runWelcomeFlow; only runDelayed sets it here, and nothing
     * in this class clears it.
     */
    internal var hotStart = false
    private lateinit var activity: FragmentActivity

    /** The welcome flow can run once it is loaded with its activity. */
    val isEnabled: Boolean get() = ::activity.isInitialized

    /**
     * The game resumed right after the app came back to the foreground: the welcome flow runs first, as a hot
     * start, then [onReady].
     */
    suspend fun runDelayed(onReady: app.functional.NoArgFunction) {
        // Must be set before the flow runs so that the saved start type is HotStart; passing false
        // makes the shown-check run on storageDispatcher.
        hotStart = true
        runWelcomeFlow(false)
        // Runs whether the flow returned early or after the welcome screen closed.
        onReady.invoke()
    }

    override fun load(arg: Any?) {
        // Any other argument type throws ClassCastException; the activity is stored before the
        // component lookups, so isEnabled turns true even if a later step throws.
        activity = arg as FragmentActivity

        val lanviTecModule = WelcomeIconsHolder.lazyComponent.value as WelcomeComponent
        welcomeScreenRepository = lanviTecModule.repositoryProvider.get()

        val appComponent = lanviTecModule.appComponent
        // Component methods must not return null
        Objects.requireNonNull(appComponent.context)
        val componentImpl = appComponent as AppComponentImpl
        // requireNonNull throws NullPointerException if the provider yields null.
        performanceTracker = Objects.requireNonNull(
            componentImpl.performanceTracker.get()
        )
        defaultScope = appComponent.defaultScope()
        mainImmediateDispatcher = Objects.requireNonNull(
            componentImpl.mainImmediateDispatcherProvider.get() as CoroutineDispatcher
        )

        val lifecycle = Objects.requireNonNull(appComponent.applicationState()).currentLifecycle()
        lifecycle.addObserver(welcomeConfig)

        activity.lifecycle.addObserver(LifecycleBinding(5, lifecycle, this))
    }

    suspend fun runWelcomeFlow(skipLongClickRequirement: Boolean) {
        // Reads activity, so calling before load throws UninitializedPropertyAccessException.
        val navigation = findNavigation(activity)
        // The flow only runs from this destination
        if (navigation.navController.currentDestination?.id != 2131427855) return
        with(welcomeScreenRepository) {
            val welcomeScreenShown = withContext(
                if (skipLongClickRequirement) coroutineContext else storageDispatcher
            ) {
                isWelcomeScreenShown()
            }
            if (welcomeScreenShown) return
            val startType = when (hotStart) {
                true -> SessionStartType.HotStart
                false -> SessionStartType.ColdStart
            }
            SynchronizedListUtils.runSynchronized(MultiActionLambda(welcomeScreenIconsDownloader, 14), welcomeScreenIconsDownloader.downloadedGameIcons)
            // iconCache receives the start type chosen just above.
            iconCache = startType
            withContext(storageDispatcher) {
                saveSessionStart()
            }
            // These registrations stay enabled for the whole suspending navigation below.
            promoItems.forEach {
                it.enabled = true
            }
            navigation.navigateAndWait(activity, 2131427845)
            // Reached only if navigateAndWait returns normally; elapsedRealtime is the monotonic
            // time since boot.
            promoItems.forEach {
                it.enabled = false
                it.lastTimestamp = SystemClock.elapsedRealtime()
            }
            withContext(storageDispatcher) {
                saveSessionEnd()
            }
        }
    }
}
