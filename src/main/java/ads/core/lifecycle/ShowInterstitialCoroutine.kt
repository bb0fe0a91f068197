/*
 * When the controller holds an ad unit, calls createRewardedAd on it with the activity and an
 * AdBridge; otherwise does nothing.
 */
package ads.core.lifecycle

import app.ads.bidding.AdBridge

internal class ShowInterstitialCoroutine(private val controller: AdLifecycleController)
{
	suspend operator fun invoke()
	{
		controller.adUnit?.let { with(controller) { it.createRewardedAd(controller.activity, AdBridge(controller, 10)) } }
	}
}
