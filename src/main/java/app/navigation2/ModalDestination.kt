package app.navigation2

import androidx.annotation.IdRes

class ModalDestination(
    @IdRes resId: Int, args: Map<String, Any?>? = null,
    closeable: Boolean = false
) : Destination(resId, args, closeable) {
    companion object {
        /**
         * Shared instance for the error action, with no arguments and not closeable.
         */
        val instance = ModalDestination(R.string.action_global_to_application_error, null, false)

        /** The game wall (the offers screen the main scene opens), closeable, by its route (the graph's ixbenia screen). */
        val GAME_WALL = ModalDestination(R.string.action_global_to_ixbenia, null, true)
    }
}
