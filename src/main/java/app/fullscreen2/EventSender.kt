/*
 * Forwards an event id and optional bundle to the listener, ignoring calls without one.
 */
package app.fullscreen2

import android.os.Bundle

class EventSender(
    val listener: ((Int, Bundle?) -> Any?)? = null
) {

    fun send(eventId: Int, params: Bundle? = null) {
        listener?.invoke(eventId, params)
    }
}
