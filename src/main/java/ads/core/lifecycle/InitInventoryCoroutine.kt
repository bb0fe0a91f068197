/*
 * Initialises the controller's ad manager, if one is set, and returns it; with no ad manager the
 * call returns null.
 */
package ads.core.lifecycle

class InitInventoryCoroutine(
    private val controller: InventoryController,
    private val paidUser: Boolean,
    private val providerFactories: List<AdProviderProxyFactory>
) {
    suspend operator fun invoke() = controller.adManager?.let { provider ->
        val adSettings = controller.createAdSettings(true, paidUser, providerFactories)
        provider.init(controller.activity.applicationContext, adSettings)
        provider
    } ?: null
}
