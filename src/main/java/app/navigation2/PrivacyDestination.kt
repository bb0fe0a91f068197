/*
 * Destination with the base constructor, plus one shared instance for the privacy route that is
 * not closeable.
 */
package app.navigation2

import androidx.annotation.IdRes

class PrivacyDestination(
    @IdRes resId: Int, args: Map<String, Any?>? = null,
    closeable: Boolean = false
) : Destination(resId, args, closeable) {
    companion object {
        val instance = PrivacyDestination(R.string.action_global_to_application_privacy, null, false)
    }
}
