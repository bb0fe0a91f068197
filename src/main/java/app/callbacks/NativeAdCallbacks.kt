package app.callbacks

import com.ixtenix.inventory.api.core.AdUnits
import i9.AdShowListener

/**
 * The game wall's show callbacks for its native ad row (kind 3): once the shown ad is closed or
 * fails, [onSpent] runs (the wall's NativeAdAction, which preloads the next one). The two ad
 * event handlers the wall hands over are kept for the row's click and impression reporting.
 */
class NativeAdCallbacks(
    private val onSpent: () -> Unit,
    private val kind: Int,
    val clickHandler: Any?,
    val impressionHandler: Any?,
) : AdShowListener {

    override fun onAdClicked(adUnits: AdUnits) {}

    override fun onAdClosed(adUnits: AdUnits, str: String, z: Boolean) = onSpent()

    override fun onAdError(adUnits: AdUnits, str: String, str2: String) = onSpent()

    override fun onAdImpression(adUnits: AdUnits, str: String) {}

    override fun onAdRewarded(adUnits: AdUnits, str: String, map: Map<Any?, Any?>?) {}

    override fun onAdShown(adUnits: AdUnits, str: String) {}
}
