/*
 * Suspend lambda that runs fetchAdJsonCoroutine in the given scope and returns its result.
 */
package app.consent.actions

import app.services2.ComponentHolder
import kotlinx.coroutines.CoroutineScope

internal val fetchSuspend: suspend CoroutineScope.() -> Any? = {
    ads3.fetchAdJsonCoroutine()
}
