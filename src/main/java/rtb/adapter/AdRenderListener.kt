package rtb.adapter

import ad.renderer.AdEventListener
import ads2.AdCallback
import flow.AdError2

/**
 * Hands an RTB renderer's outcome to the ad's callback as CreativeFailureListener does: a rendered creative
 * reports loaded (the callback's onShown, which the adapters' forwarder hands to their load end), and a
 * creative that fails reports the renderer's code as a failed load.
 */
internal class AdRenderListener(private val listener: AdCallback) : AdEventListener {
    override fun onAdEvent(eventType: Int, data: String?) {
        listener.onLoadFailed(AdError2(eventType, "CreativeLoadFail - $data"))
    }

    override fun onAdClosed() {
        listener.onShown()
    }
}
