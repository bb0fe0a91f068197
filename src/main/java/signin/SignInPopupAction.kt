package signin

import android.app.Activity
import app.connectivity.AnalyticsEvent
import meldelor.MeldeLorPlugin
import app.navigation2.NavigationHandler

class SignInPopupAction(private val manager: SignInManager) : NavigationHandler() {

    @Suppress("LeakingThis")
    override fun navigate(activity: Activity?) {
        // Sign-in needs an activity to launch from; a null activity fails with
        // IllegalStateException.
        check(activity != null)
        manager.analytics.sendEvent(AnalyticsEvent("store-login", "signin-popup-show", convertible = true))
        (manager as MeldeLorPlugin).launchSignIn(activity)
    }

    override fun canNavigate() = true
}
