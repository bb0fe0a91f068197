package scene

import androidx.fragment.app.FragmentActivity
import app.fragment.RouteFactory
import app.gallery.ServiceModule
import app.services2.ComponentHolder
import app.remoteconfig.ItemCache
import app.storage2.Tracker2
import com.ixtenix.felis.core.session.Session
import kotlinx.coroutines.launch

object SceneLauncher {
    private var previousScene: Session.Scene? = null

    /** The video gallery's services, made on first use from the app component. */
    val component: Lazy<ServiceModule> = lazy { ServiceModule(ComponentHolder.component) }

    private val serviceModule: ServiceModule by component

    private var isCinemaEntered: Boolean = false

    /** The app's remote config, which holds the gallery's section (its url); every read goes through here. */
    internal val config
        get() = ComponentHolder.config as ItemCache

    /**
     * A new RouteFactory is built on each read, with the current tracker and session.
     */
    internal val factory
        get() = RouteFactory(serviceModule.gateway.get() as Tracker2, session)

    /** The gallery's launches run on the main thread, where the routes navigate. */
    internal val scope
        get() = ComponentHolder.component.mainScope()

    private val session
        get() = ComponentHolder.session

    @JvmStatic
    fun launch(
        activity: FragmentActivity,
        configKey: String? = null,
        route: String? = null,
        onFail: () -> Any? = {},
        onExit: (String?) -> Any? = {},
    ) {
        // launch returns at once; onFail fires later, inside this coroutine on the core scope.
        scope.launch {
            LaunchSceneCoroutine(
                configKey,
                onFail,
                activity,
                route,
                onExit,
            ).run()
        }
    }
}
