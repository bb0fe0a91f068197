/*
 * Turns the ad SDK's AdCallback events into calls on one of three adapter classes, chosen by kind
 * when the forwarder is created. Each event casts the target to the class its kind names and calls
 * the matching method. A target whose class does not fit its kind throws a ClassCastException on
 * the first event it receives.
 */
package app.ads11

import Q.RewardData
import U9.AbstractAdAdapter
import Uc.AdError2
import ads2.AdCallback

// kind 0 targets a NetworkAdAdapter, 1 a RewardedAdAdapter, anything else an InterstitialAdAdapter
class AdListenerForwarder(
    private val target: AbstractAdAdapter,
    private val kind: Int,
) : AdCallback {
    /**
     * A load callback is forwarded as dispatchLoadTimeout for every kind.
     */
    override fun onLoaded() {
        when (kind) {
            0 -> (target as NetworkAdAdapter).dispatchLoadTimeout()
            1 -> (target as RewardedAdAdapter).dispatchLoadTimeout()
            else -> (target as InterstitialAdAdapter).dispatchLoadTimeout()
        }
    }

    /**
     * An impression is forwarded as dispatchAdLoaded.
     */
    override fun onImpression() {
        when (kind) {
            0 -> (target as NetworkAdAdapter).dispatchAdLoaded()
            1 -> (target as RewardedAdAdapter).dispatchAdLoaded()
            else -> (target as InterstitialAdAdapter).dispatchAdLoaded()
        }
    }

    /**
     * The extras replace the parameters of the target's current ad response; when there is no
     * response yet they are dropped.
     */
    override fun onExtras(map: Map<String, Any>) {
        when (kind) {
            0 -> {
                (target as NetworkAdAdapter).adResponse?.parameters = map
            }
            1 -> {
                (target as RewardedAdAdapter).adResponse?.parameters = map
            }
            else -> {
                (target as InterstitialAdAdapter).adResponse?.parameters = map
            }
        }
    }

    /**
     * The SDK's error object is passed on unchanged.
     */
    override fun onError(adError: AdError2) {
        when (kind) {
            0 -> (target as NetworkAdAdapter).dispatchError(adError)
            1 -> (target as RewardedAdAdapter).dispatchError(adError)
            else -> (target as InterstitialAdAdapter).dispatchError(adError)
        }
    }

    /**
     * Showing is forwarded to onAdLoaded.
     */
    override fun onShown() {
        when (kind) {
            0 -> (target as NetworkAdAdapter).onAdLoaded()
            1 -> (target as RewardedAdAdapter).onAdLoaded()
            else -> (target as InterstitialAdAdapter).onAdLoaded()
        }
    }

    /**
     * The reward goes to every kind, unlike onClosed, which reaches only the full-page kind.
     */
    override fun onReward(reward: RewardData) {
        when (kind) {
            0 -> (target as NetworkAdAdapter).dispatchCallback(reward)
            1 -> (target as RewardedAdAdapter).dispatchCallback(reward)
            else -> (target as InterstitialAdAdapter).dispatchCallback(reward)
        }
    }

    /**
     * Only the full-page kind passes its reward flag (BaseFullpageAd.loading, set when the clip's reward
     * came); the other kinds pass null.
     */
    override fun onClicked() {
        when (kind) {
            0 ->
                (target as NetworkAdAdapter).dispatchShow(
                    null,
                    true,
                )
            1 ->
                (target as RewardedAdAdapter).dispatchShow(
                    null,
                    true,
                )
            else -> {
                val adapter = target as InterstitialAdAdapter
                adapter.dispatchShow(
                    adapter.loading,
                    true,
                )
            }
        }
    }

    /**
     * The clip's reward: only the full-page kind (the rewarded unit's adapter) takes it, as BaseFullpageAd.play
     * (the reward flag and the ad-completed event); kinds 0 and 1 have none.
     */
    override fun onClosed() {
        when (kind) {
            0, 1 -> {}
            else -> (target as InterstitialAdAdapter).play()
        }
    }

    /**
     * Dismissal maps to dispatchClose for all three kinds.
     */
    override fun onDismissed() {
        when (kind) {
            0 -> (target as NetworkAdAdapter).dispatchClose()
            1 -> (target as RewardedAdAdapter).dispatchClose()
            else -> (target as InterstitialAdAdapter).dispatchClose()
        }
    }
}
