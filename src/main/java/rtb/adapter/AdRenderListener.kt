package rtb.adapter

import ad.renderer.AdEventListener
import ads2.AdCallback
import flow.AdError2

/**
 * Hands an RTB renderer's outcome to the ad's callback: a rendered creative reports loaded, and a
 * creative that fails reports the renderer's code as an error.
 */
internal class AdRenderListener(private val listener: AdCallback) : AdEventListener {
    override fun onAdEvent(eventType: Int, data: String?) {
        listener.onError(AdError2(eventType, "CreativeLoadFail - $data"))
    }

    override fun onAdClosed() {
        listener.onLoaded()
    }
}
