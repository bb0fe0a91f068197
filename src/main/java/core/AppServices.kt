package core

import app.services2.ComponentHolder
import install.InstallInfo

/**
 * The app's services as the link helpers read them: the install's tracking values and the user's
 * state, from the app component.
 */
class AppServices private constructor() {
    val tracking = Tracking()

    class Tracking {
        val installInfo: Any get() = InstallInfo(ComponentHolder.dataTransport)
        val settings = Settings()
    }

    class Settings {
        fun getUserState() = UserState()
    }

    class UserState {
        /** Whether the user is a minor as the consent gives it (the links' aGP); null when not known. */
        fun getAgp(): Boolean? = ComponentHolder.getConfig().getConsent().isMinor()
    }

    companion object {
        private val instance = AppServices()

        @JvmStatic
        fun getInstance() = instance
    }
}
