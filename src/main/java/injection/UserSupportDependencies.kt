package injection

import android.content.SharedPreferences
import app.component.AppComponentImpl
import app.usersupport.UserSupportPreferencesProvider
import javax.inject.Provider

/**
 * What the user support dialog takes from the app: the app component, and the user support
 * preferences ("FelisUserSupport") made from the app's context.
 */
class UserSupportDependencies(val component: AppComponentImpl) {
    @Suppress("UNCHECKED_CAST")
    val provider = UserSupportPreferencesProvider(Provider { component.context }) as Provider<SharedPreferences>
}
