/*
 * Loads the dream-bubble creative into the renderer stored on DreamBubbleAdapter, using its stored
 * bid response, so both lateinit fields must already be set.
 */
package rtb.adapter

import android.app.Activity
import app.ads11.AdListenerForwarder

class BannerShowCoroutine (
    private val dreamBubbleAdapter: DreamBubbleAdapter,
    private val activity: Activity,
    private val request: AdListenerForwarder,
) {
    suspend fun run() {
        val adapter = dreamBubbleAdapter.adapter
        val rtbContext = dreamBubbleAdapter.rtbContext
        val listener = CreativeFailureListener(request, 1)
        adapter.loadAd(
            rtbContext,
            activity,
            listener,
        )
    }
}
