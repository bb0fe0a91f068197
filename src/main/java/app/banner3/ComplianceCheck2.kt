/*
 * Casts the helper's ad host to InventoryController and returns its hasTransition result for the
 * given label and "Home".
 */
package app.banner3

import ads.core.lifecycle.InventoryController

class ComplianceCheck2(
    val helper: InterstitialHelper,
    val label: String,
) {

    suspend fun run(): Any? {
        val ads = helper.ads
        val inventoryController = ads as InventoryController
        return inventoryController.hasTransition(label, "Home")
    }
}
