/*
 * Suspends for one second, then posts PromoNewsUiAction 3 to the activity's UI thread.
 */
package ixterio.promo

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun PromoNewsController.delayedNewsHide() {
    delay(1.seconds)
    manager.activity.runOnUiThread(PromoNewsUiAction(manager, 3))
}
