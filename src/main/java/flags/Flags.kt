package flags

import android.content.Context
import app.compliance.scanner.EnvironmentInfo

/**
 * The video gallery's start-up values, set when the player screen is created (after the JW
 * licence is stored): the app context and the app's environment info (version, build type,
 * flavor, uid). Each screen creation sets them again.
 */
object Flags {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    var environmentInfo: EnvironmentInfo? = null
        private set

    @JvmStatic
    fun initialize(context: Context, environmentInfo: EnvironmentInfo) {
        this.context = context.applicationContext
        this.environmentInfo = environmentInfo
    }
}
