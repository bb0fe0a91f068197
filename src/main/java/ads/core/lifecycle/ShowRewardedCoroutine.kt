/*
 * Calls createInterstitialAd on the controller's ad unit, when present, with an AdUnitsListener
 * reporting back, then sets loading true either way.
 */
package ads.core.lifecycle

internal class ShowRewardedCoroutine(private val controller: AdLifecycleController) {
    suspend operator fun invoke(): Unit
    {
        this.controller.adUnit?.let { with(controller) { it.createInterstitialAd(
            controller.activity,
            AdUnitsListener(controller)
        ) } }
        this.controller.loading.set(true)
    }
}
