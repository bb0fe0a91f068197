package app.core

import app.compliance.scanner.EnvironmentInfo
import app.services2.ComponentHolder

/** The Felis core's services as the ads start reads them: its environment info (the module context). */
object CoreServices {
    @JvmStatic
    fun getSession(): EnvironmentInfo = ComponentHolder.moduleContext as EnvironmentInfo
}
