/*
 * Base for handlers that drive the NavigationHostController held in navigator. When navigator is
 * null, both entry points do nothing.
 */
package app.navigation2

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import app.navigation.results.DelayedNavigationTask
import app.navigation.results.NavigationHostController
import app.navigation.results.NavigationTask

abstract class NavigationHandler {

    var navigator: NavigationHostController? = null
    open fun canNavigate() = false
    abstract fun navigate(arg: Any? = null)

    /**
     * Launches a DelayedNavigationTask holding canNavigate()'s value at this moment, then calls
     * the subclass's one-argument navigate. The task is launched before that call.
     */
    fun navigate(arg: Any? = null, @IdRes exitFinalStateId: Int? = null) {
        val localNavController = navigator ?: return
        localNavController.launchNavigation(
            DelayedNavigationTask(0, localNavController, canNavigate(), exitFinalStateId)
        )
        navigate(arg)
    }

    @MainThread
    fun onClose(
        @IdRes exitFinalStateId: Int? = null, arg: Bundle? = null
    ) {
        val localNavController = navigator ?: return
        // Acts only while the current destination is R.id.select_rules; a close from any other
        // destination is ignored.
        if (localNavController.getCurrentDestinationId() != R.id.select_rules) return

        localNavController.launchNavigation(
            NavigationTask(exitFinalStateId, localNavController, arg)
        )
    }
}
