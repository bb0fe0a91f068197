/*
 * Turns an ad size's name into a display strategy holder. The name goes through
 * AdDisplayStrategies.fromName, whose NoSuchElementException on a miss is caught here. A when then
 * maps BEST_RANK to a controller built over the stored placement config.
 */
package com.ixtenix.inventory.navidad.core.display

import app.ads.model.AdSize
import ads.display3.BestRankController
import ads.display3.DisplayStrategyHolder
import ads.display3.DisplayStrategyProvider
import storage.AdPlacementConfig

class AdDisplayStrategyResolver(
    val adStorageController: AdPlacementConfig
) : DisplayStrategyProvider {

    override fun getAdDisplayStrategy(adSize: AdSize?): DisplayStrategyHolder? {
        // A null adSize or adSizeName yields null. An adSizeName that matches no strategy also yields
        // null.
        return adSize
            ?.let {
                adSize.adSizeName?.let {
                    try {
                        AdDisplayStrategies.fromName(it)
                    } catch (e: NoSuchElementException) {
                        null
                    }
                }
            }
            .let {
                when (it) {
                    // Each call builds a new controller; none is cached between calls.
                    AdDisplayStrategies.BEST_RANK -> BestRankController(adStorageController)
                    else -> null
                }
            }
    }

}
