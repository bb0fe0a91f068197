/*
 * Creates the welcome screen view model by passing the shared welcome component held by
 * WelcomeIconsHolder to WelcomeScreenViewModelFunction.
 */
package welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ads9.WelcomeIconsHolder
import app.lanvitec.welcome.WelcomeScreenViewModelFunction

class WelcomeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val welcomeComponent: WelcomeComponent = WelcomeIconsHolder.welcomeComponent.value
        val welcomeScreenViewModelFunction =  WelcomeScreenViewModelFunction
        // The requested class is not checked; whatever the function returns is cast unchecked to
        // T.
        return welcomeScreenViewModelFunction.invoke(welcomeComponent) as T
    }
}
