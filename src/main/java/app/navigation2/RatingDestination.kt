/*
 * Destination with the base constructor, plus one shared, closeable instance for the rating route.
 */
package app.navigation2

import androidx.annotation.IdRes

class RatingDestination(
    @IdRes resId: Int, args: Map<String, Any?>? = null,
    closeable: Boolean = false
) : Destination(resId, args, closeable) {
    companion object {
        val instance = RatingDestination(R.string.action_global_to_application_rate, null, true)
    }
}
