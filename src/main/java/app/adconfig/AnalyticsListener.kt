package app.adconfig

import adcore.AdEvent

/** Told about each ad event after the forwarder has sent it on. */
interface AnalyticsListener {
    fun onEvent(event: AdEvent)
}
