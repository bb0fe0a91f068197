/*
 * Ad adapter contract; by default, no callback parameters and a no-op privacy setup.
 */
package ad.adapter.callback

import android.app.Activity

interface AdAdapter {
    fun getCallbackParameters(): Map<String, String> = emptyMap()

    fun configureHeaderBiddingPrivacy(activity: Activity) {}
}
