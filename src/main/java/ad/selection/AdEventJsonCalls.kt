package ad.selection

import ads.telemetry.AdEventJson

/** The selectors call the event JSON builders on the instance that getAdEventJson gives. */
internal fun AdEventJson.buildAdSelectorJson(adSelectorId: String?): String =
    AdEventJson.buildAdSelectorJson(adSelectorId)
