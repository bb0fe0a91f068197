/*
 * Handles the sign-in popup navigation: given a non-null Activity, it sends a popup-shown
 * analytics event and launches the plugin's sign-in in the manager's scope.
 */
package signin

import android.app.Activity
import app.analytics2.AnalyticsEvent
import meldelor.MeldeLorPlugin
import meldelor.launchSignIn
import app.navigation2.NavigationHandler
import kotlinx.coroutines.launch

class SignInPopupAction(private val manager: SignInManager) : NavigationHandler() {

    @Suppress("LeakingThis")
    override fun navigate(arg: Any?) {
        // check throws IllegalStateException when arg is null or not an Activity-compatible null
        // cast.
        val activity = arg as Activity?
        check(activity != null)
        manager.analytics.sendEvent(AnalyticsEvent("store-login", "signin-popup-show", immediate = true))
        manager.scope.launch { (manager as MeldeLorPlugin).launchSignIn(activity) }
    }

    override fun canNavigate() = true
}
