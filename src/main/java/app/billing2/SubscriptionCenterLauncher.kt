/*
 * Launching the subscription center always fails: launch throws an IllegalStateException from
 * error() without using its fields.
 */
package app.billing2

import android.app.Activity

class SubscriptionCenterLauncher(
    private val billing: BillingCore,
    private val activity: Activity,
    private val productId: String,
) {

    suspend fun launch() {
        error("Current billing implementation does not support opening subscription center")
    }
}
