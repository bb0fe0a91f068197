package settings

import app.remoteconfig.AppConfig
import app.services2.ComponentHolder

/** The app's settings as a plug-in reads them when it loads: the app config of the app component. */
class Settings private constructor() {

    val config: AppConfig
        get() = ComponentHolder.config

    companion object {
        private val instance = Settings()

        @JvmStatic
        fun getInstance(): Settings = instance
    }
}
