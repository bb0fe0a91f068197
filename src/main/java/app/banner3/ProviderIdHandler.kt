/*
 * Kind 0 records an "interstitialAd" shown with the activity's ad tracker and returns Unit; every
 * other kind returns null. The provider id is ignored.
 */
package app.banner3

class ProviderIdHandler(
    private val kind: Int,
    private val helper: InterstitialHelper,
) : Function1<String, Any?> {

    override fun invoke(providerId: String): Any? {
        if (this.kind == 0) {
            val activity = helper.activity
            activity.adTracker.trackAdShown("interstitialAd")
            return Unit
        }
        return null
    }
}
