/*
 * Stores the given text as the device-time component's country code.
 */
package app.consent.actions

import app.services2.ComponentHolder

suspend fun sendTextCoroutine(text: String) {
    ComponentHolder.getDeviceTime().setCountryCode(text)
}
