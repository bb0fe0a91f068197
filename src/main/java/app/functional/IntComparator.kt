package app.functional

import app.animation3.FrameDecoder
import app.animation3.TaskThread
import app.xml.CompanionAd
import vast.media.VastMediaConfig

/**
 * Orders a VAST ad's creatives by width, narrowest first: kind 2 compares companion ads, kind 3
 * media configs. A missing or non-numeric width counts as 0. Kind 4 orders the response cache's files
 * oldest first (last modified), as its least-recently-used order starts. The frame engine's kind 9 orders a
 * frame's layers by draw order (drawn back to front), kind 10 an animation's children by priority.
 */
class IntComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        2 -> companionWidth(a as CompanionAd).compareTo(companionWidth(b as CompanionAd))
        3 -> (a as VastMediaConfig).width.compareTo((b as VastMediaConfig).width)
        4 -> (a as java.io.File).lastModified().compareTo((b as java.io.File).lastModified())
        9 -> (a as FrameDecoder).drawOrder.compareTo((b as FrameDecoder).drawOrder)
        10 -> (a as TaskThread).priority.compareTo((b as TaskThread).priority)
        else -> throw IllegalArgumentException("No comparator of kind $kind")
    }

    private fun companionWidth(ad: CompanionAd): Int = ad.width?.trim()?.toIntOrNull() ?: 0
}
