/*
 * Show listener whose single action runs on impression when kind is 0 and on click for any other
 * kind. The other four callbacks ignore their arguments whatever the kind.
 */
package dorsatia

import i9.AdShowListener
import com.ixtenix.inventory.api.core.AdUnits

internal class AdProviderCallback(
    private val action: () -> Unit,
    private val kind: Int
) : AdShowListener {

    override fun onAdShown(units: AdUnits?, adProviderId: String?) {
        when(kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onAdClosed(units: AdUnits?, adProviderId: String?, z: Boolean) {
        when(kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onAdError(units: AdUnits?, adProviderId: String?, errorCode: String?) {
        when(kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onAdClicked(units: AdUnits?) {
        when(kind) {
            0 -> {}
            else -> action.invoke()
        }
    }


    override fun onAdRewarded(units: AdUnits?, adProviderId: String?, parameters: Map<*, *>?) {
        when(kind) {
            0 -> {}
            else -> {}
        }
    }

    /**
     * Each of these callbacks runs the same action at most once, for one kind, so a kind-0
     * instance never reacts to clicks and any other kind never reacts to impressions.
     */
    override fun onAdImpression(units: AdUnits?, adProviderId: String?) {
        when(kind) {
            0 -> action.invoke()
            else -> {}
        }
    }
}
