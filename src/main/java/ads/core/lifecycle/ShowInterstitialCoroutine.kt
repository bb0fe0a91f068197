package ads.core.lifecycle

import app.ads.bidding.AdBridge

class ShowInterstitialCoroutine(private val controller: AdLifecycleController)
{
	suspend operator fun invoke()
	{
		// No ad is requested while adUnit is null.
		controller.adUnit?.let { controller.createRewardedAd(it, controller.activity, AdBridge(controller, 10)) }
	}
}
