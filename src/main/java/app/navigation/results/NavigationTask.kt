/*
 * One action class with three behaviours picked by type: 0 follows NavDirections only when the
 * current destination defines that action, 1 sets a result and pops the back stack, and any other
 * type animates an Animatable to a SwitchAction in a given scope. The fields are untyped, and each
 * branch casts them to what it needs.
 */
package app.navigation.results

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.navigation.NavDirections
import ellaro.screen.SwitchAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigationTask : () -> Any? {
    val type: Int
    val args: Any?
    val navHost: Any?
    val resultPayload: Any?

    constructor(requestCode: Int?, navHost: NavigationHostController, resultPayload: Bundle?) {
        // Shortcut for the pop-with-result case: args holds the request code, which becomes the
        // result id.
        type = 1
        args = requestCode
        this.navHost = navHost
        this.resultPayload = resultPayload
    }

    constructor(resultPayload: Any?, type: Int, navHost: Any?, args: Any?) {
        this.type = type
        this.resultPayload = resultPayload
        this.navHost = navHost
        this.args = args
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // Here resultPayload carries the directions and args the request code.
                val directions = resultPayload as NavDirections
                val navHost = navHost as NavigationHostController
                val navController = navHost.navController
                val currentDestination = navController.currentDestination
                // Only navigate if current destination supports the navigation action
                if (currentDestination != null && currentDestination.getAction(directions.actionId) != null) {
                    (args as Int?)?.let { requestCode ->
                        navHost.resultHolder.setRequestCode(requestCode)
                    }
                    navController.navigate(directions)
                }
            }

            1 -> {
                val navHost = navHost as NavigationHostController
                (args as Int?)?.let { requestCode ->
                    navHost.setNavigationResult(requestCode, resultPayload as Bundle?)
                }
                // The pop happens even with a null request code, in which case no result is set
                // first.
                navHost.navController.popBackStack()
            }

            else -> {
                (resultPayload as CoroutineScope).launch {
                    (navHost as Animatable<SwitchAction, *>).animateTo(args as SwitchAction)
                }
            }
        }
        return Unit
    }
}
