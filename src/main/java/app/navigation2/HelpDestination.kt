/*
 * Destination with the base constructor, plus one shared, non-closeable instance for the help
 * route.
 */
package app.navigation2

import androidx.annotation.IdRes

class HelpDestination(
    @IdRes resId: Int, args: Map<String, Any?>? = null,
    closeable: Boolean = false
) : Destination(resId, args, closeable) {
    companion object {
        val instance = HelpDestination(R.string.action_global_to_application_help, null, false)
    }
}
