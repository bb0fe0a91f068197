/*
 * Keeps one shared, lazily created tally per ad unit and sums the tallies of every unit whose type
 * equals a given ad format.
 */
package app.adconfig

import ads.format.AdFormat
import com.ixtenix.inventory.api.core.AdUnits

object AdUnitCounter {
    val adUnitCounts by lazy { HashMap<AdUnits, Int>() }

    fun countByType(adType: AdFormat): Int {
        // Filters a copy of the map, so an empty map or no match yields 0.
        return adUnitCounts.toMap()
            .filterKeys { adUnit ->
                adType == adUnit.type
            }.values.sum()
    }

    fun increment(adUnit: AdUnits) {
        adUnitCounts[adUnit] = (adUnitCounts[adUnit]?:0)+1
    }
}
