/*
 * Returns the country code that the device-time component resolves, typed as Any?.
 */
package app.consent.actions

import app.services2.ComponentHolder

suspend fun fetchConfigCoroutine(): Any? {
    return ComponentHolder.getDeviceTime().resolveCountryCode()
}
