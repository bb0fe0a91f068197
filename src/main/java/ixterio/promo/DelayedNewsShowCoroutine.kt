/*
 * Suspends for one second, then posts PromoNewsUiAction 2 to the activity's UI thread.
 */
package ixterio.promo

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun PromoNewsController.delayedNewsShow() {
    delay(1.seconds)
    manager.activity.runOnUiThread(PromoNewsUiAction(manager, 2))
}
