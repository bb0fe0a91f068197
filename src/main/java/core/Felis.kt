package core

import app.component.AppComponent2
import app.connectivity2.ConnectivityObserver
import app.services2.ComponentHolder

/**
 * The game screen's way into the app component: the component itself and the services that it
 * reads there. Each call goes to the component that FelisInitProvider installed; the callers cast
 * each service to the type they use.
 */
object Felis {
    @JvmStatic
    val component: AppComponent2
        get() = ComponentHolder.component

    @JvmStatic
    fun system(): FelisSystem = FelisSystem(ComponentHolder.getInstance().connectivityObserver())

    @JvmStatic
    fun appInfo(): Any = ComponentHolder.getInstance().appInfo()

    @JvmStatic
    fun remoteConfig(): Any = ComponentHolder.getInstance().remoteConfig()

    @JvmStatic
    fun eventTracker(): Any = ComponentHolder.getInstance().eventTracker()
}

/** The device's side of the component: its connectivity observer. */
class FelisSystem(val connectivity: ConnectivityObserver)
