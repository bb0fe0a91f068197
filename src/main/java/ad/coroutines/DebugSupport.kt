/*
 * Holds a settable probe, a fixed default probe and a frame check.
 */
package ad.coroutines

import app.helpers.AppHelper
import kotlin.coroutines.Continuation

var probeHolder: AppHelper? = null

val defaultProbe: AppHelper = AppHelper(null, 24, null, null)

fun checkFrame(frame: Continuation<*>) {
    // Intentionally does nothing.
}
