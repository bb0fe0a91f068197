package scene

import androidx.fragment.app.FragmentActivity
import app.fragment.RouteFactory
import app.gallery.ServiceModule
import app.services2.ComponentHolder
import app.storage2.Tracker2
import com.ixtenix.felis.core.session.Session
import kotlinx.coroutines.launch

object SceneLauncher {
    private var previousScene: Session.Scene? = null

    /** The video gallery's services, made on first use from the app component. */
    val component: Lazy<ServiceModule> = lazy { ServiceModule(ComponentHolder.component) }

    private val serviceModule: ServiceModule by component

    private var isCinemaEntered: Boolean = false

    /**
     * checkNotNull throws IllegalStateException while the core component has no config; every read
     * goes through here.
     */
    internal val config
        get() = checkNotNull(serviceModule.coreComponent.config)

    /**
     * A new RouteFactory is built on each read, with the current tracker and session.
     */
    internal val factory
        get() = RouteFactory(serviceModule.gateway.get() as Tracker2, session)

    internal val scope
        get() = serviceModule.coreComponent.scope

    /**
     * Throws IllegalStateException while the core component has no session.
     */
    private val session
        get() = checkNotNull(serviceModule.coreComponent.session)

    @JvmStatic
    fun open(
        activity: FragmentActivity,
        configKey: String? = null,
        route: String? = null,
        onFail: () -> Unit = {},
        onExit: (Boolean) -> Unit = {},
    ) {
        // open returns at once; onFail fires later, inside this coroutine on the core scope.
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
