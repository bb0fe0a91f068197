/*
 * Each branch of ModuleInitializer pulls its dependencies from the shared CoreComponent singleton,
 * except kind 3, which uses ComponentHolder.component. Branches cast the component to
 * CoreComponentImpl to reach its providers, and pass dependencies through
 * ApiHelpers.checkComponent before handing them on. The default branch does more than build a
 * component: it configures every observer in the component's set, registers each with the activity
 * lifecycle and subscribes each to remote config. Each invoke constructs new objects rather than
 * reusing earlier ones.
 */
package app.activity

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.activitydi.ActivityComponent
import app.json.io.ApiHelpers
import app.callbacks.ObserverCallback
import app.cinema.LazyProviders
import app.compose.ActivityObserver
import app.compose.ConfigQuery
import kotlinx.coroutines.CoroutineDispatcher
import app.di.CoreComponent
import app.di.CoreComponentImpl
import app.factory.IndexedFactory
import app.functional.NoArgFunction
import app.cinema.FunctionDelegateObserver
import app.prefs.Preferences
import app.remoteconfig.RemoteAppConfig
import app.screen.ScreenManager
import app.screen.ScreenMetrics
import app.screen.ScreenRegistry
import app.screenextras.ScreenExtension
import app.screenextras.ScreenExtensionSource
import app.service.ServiceClient
import app.services2.ComponentHolder
import app.services4.AppComponents
import app.support.ActivityState

/**
 * Builds one activity-scoped object chosen by kind: 0 gives an ActivityController, 1 a
 * ScreenManager, 3 the ads graph (AppComponents), and any other value an ActivityComponent whose observers are wired in place.
 */
class ModuleInitializer(val activity: FragmentActivity, val kind: Int) : NoArgFunction {
    /** The activity's ads graph (AppComponents), as the inventory asks for it. */
    constructor(activity: FragmentActivity) : this(activity, 3)

    override fun invoke(): Any? {
        return when (kind) {
            // Unlike the other branches, this one takes its graph from ComponentHolder.component,
            // not from CoreComponent.getInstance().
            3 -> AppComponents(ComponentHolder.component, activity, activity.lifecycle)
            0 -> {
                CoreComponent.getInstance()
                val state = ActivityState()
                val component = CoreComponent.getInstance()
                ActivityController(IndexedFactory(2), component, state, activity)
            }
            1 -> {
                val component = CoreComponent.getInstance()
                // Two providers over the same component, differing only in their index. Each is
                // wrapped with LazyProviders.lazyOf below before being handed on: the first to the
                // extension, the second to ScreenManager.
                val mainScopeProvider = ComponentProvider(component, 6)
                val secondaryProvider = ComponentProvider(component, 7)
                // This cast reaches context and dispatcherProvider, and it throws if the singleton
                // is some other CoreComponent implementation.
                val componentImpl = component as CoreComponentImpl
                val context = componentImpl.context
                val metrics = ScreenMetrics(context)
                val registry = ScreenRegistry()
                val serviceClient = component.serviceClient()
                // Two dispatchers are taken, one from dispatcherProvider and one from
                // component.dispatcher(). Both are checked, and both go to ScreenExtensionSource.
                val dispatcher = componentImpl.dispatcherProvider.get() as CoroutineDispatcher
                ApiHelpers.checkComponent(dispatcher)
                val componentDispatcher = component.dispatcher()
                ApiHelpers.checkComponent(componentDispatcher)
                // Built before the SDK and resource check, so this wrapper exists even when no
                // extension is created to use it.
                val mainScope = LazyProviders.lazyOf(mainScopeProvider)
                // Only available from API 24 and when the boolean resource enables it
                val extension: ScreenExtension? =
                    if (Build.VERSION.SDK_INT >= 24 && context.resources.getBoolean(2131034133)) {
                        val source = ScreenExtensionSource(serviceClient, dispatcher, componentDispatcher)
                        ScreenExtension(source, mainScope)
                    } else {
                        null
                    }
                val secondary = LazyProviders.lazyOf(secondaryProvider)
                // When the check above fails, ScreenManager receives a null extension.
                ScreenManager(activity, metrics, registry, extension, secondary)
            }
            else -> {
                val component = CoreComponent.getInstance()
                val lifecycle = activity.lifecycle
                // The component is built with the activity's own lifecycle, and each observer's
                // lifecycle field is later copied from it.
                val activityComponent = ActivityComponent(component, activity, lifecycle)
                @Suppress("UNCHECKED_CAST")
                for (observer in activityComponent.observersProvider.get() as Set<ActivityObserver>) {
                    // Fields are injected one by one. The lifecycle must be assigned before
                    // addObserver below reads observer.lifecycle, and config must be assigned
                    // before the RemoteAppConfig cast reads it.
                    observer.activity = activityComponent.activityProvider.get() as Activity
                    val core = activityComponent.coreComponent
                    val config = core.config()
                    ApiHelpers.checkComponent(config)
                    observer.config = config
                    val coreImpl = core as CoreComponentImpl
                    ApiHelpers.checkComponent(coreImpl.serviceClientProvider.get() as ServiceClient)
                    observer.eventSink = core.eventSink()
                    observer.settings = core.settings()
                    val dispatcher = coreImpl.dispatcherProvider.get() as CoroutineDispatcher
                    ApiHelpers.checkComponent(dispatcher)
                    observer.dispatcher = dispatcher
                    observer.lifecycle = activityComponent.lifecycle
                    val metrics = core.metrics()
                    ApiHelpers.checkComponent(metrics)
                    observer.metrics = metrics
                    val playback = core.playback()
                    ApiHelpers.checkComponent(playback)
                    observer.playback = playback
                    observer.preferences = activityComponent.preferencesProvider.get() as Preferences
                    // Registration comes after the injected fields are set, because a lifecycle
                    // can deliver catch-up events to a new observer at once.
                    observer.lifecycle.addObserver(observer)
                    val query = ConfigQuery(2, null)
                    // This cast assumes the checked config is a RemoteAppConfig, and it throws
                    // otherwise.
                    val data = (observer.config as RemoteAppConfig).observe(query)
                    val callback = ObserverCallback(observer, 29)
                    // The subscription uses observeForever rather than the lifecycle registered
                    // above.
                    data.observeForever(FunctionDelegateObserver(callback, 8))
                    // All four timestamps are reset to zero last, after registration and
                    // subscription.
                    val timestamps = observer.timestamps
                    timestamps.startTime = 0L
                    timestamps.endTime = 0L
                    timestamps.pauseTime = 0L
                    timestamps.totalTime = 0L
                }
                // With an empty observer set, the component is returned with no observer wired.
                activityComponent
            }
        }
    }
}
