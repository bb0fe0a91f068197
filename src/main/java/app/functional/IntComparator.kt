package app.functional

import app.xml.CompanionAd
import vast.media.VastMediaConfig

/**
 * Orders a VAST ad's creatives by width, narrowest first: kind 2 compares companion ads, kind 3
 * media configs. A missing or non-numeric width counts as 0.
 */
class IntComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2 -> companionWidth(a as CompanionAd).compareTo(companionWidth(b as CompanionAd))
        3 -> (a as VastMediaConfig).width.compareTo((b as VastMediaConfig).width)
        else -> throw IllegalArgumentException("No comparator of kind $kind")
    }

    private fun companionWidth(ad: CompanionAd): Int = ad.width?.trim()?.toIntOrNull() ?: 0
}
