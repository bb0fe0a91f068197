package showing

import ad.renderer.AdPlayerControls

/**
 * What an RTB renderer reports to the ad that it shows: AdPlayerControls, whose loadUrl carries the
 * renderer's error message (InterstitialRenderer.onTargetError) to [onAdError].
 */
interface AdShowCallback : AdPlayerControls {
    fun onAdError(errorMessage: String)

    override fun loadUrl(url: String) = onAdError(url)
}
