package adcallback

import com.ixtenix.inventory.api.core.AdUnits
import i9.AdShowListener

/**
 * Ad listener that runs [onRewardCallback] on a reward event and [onFailCallback] on an ad error;
 * all other events are ignored.
 */
class AdCallbackAdapter : AdShowListener {

    override fun onAdShown(
        adUnits: AdUnits,
        adProviderId: String,
    ) {
    }


    override fun onAdClosed(
        adUnits: AdUnits,
        adProviderId: String,
        completed: Boolean,
    ) {
    }

    /**
     * Fails if onFailCallback is null or is not a no-argument function.
     */
    override fun onAdError(
        adUnits: AdUnits,
        adProviderId: String,
        message: String?,
    ) {
        (onFailCallback as Function0<*>).invoke()
    }

    override fun onAdClicked(adUnits: AdUnits) {
    }

    override fun onAdRewarded(
        adUnits: AdUnits,
        adProviderId: String,
        parameters: Map<*, *>,
    ) {
        (onRewardCallback as Function0<*>).invoke()
    }

    override fun onAdImpression(
        adUnits: AdUnits,
        adProviderId: String,
    ) {
    }

    /**
     * Both callbacks must be set to no-argument functions before any reward or error event
     * arrives.
     */
    var onRewardCallback: Any? = null
    var onFailCallback: Any? = null
}
