/*
 * Routes each ad event to two sinks. The realtime event service applies its own tracking filter,
 * and the analytics pipeline receives every event. ad-info events are also reported to external
 * trackers as ad revenue. publish, post and forward are interchangeable entry points into
 * handleEvent, and a flag in the stored config decides whether event data survives past the
 * realtime hand-off.
 */
package app.adconfig

import adcore.AdEvent
import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import ads.NavidadBasicEvent
import ads.NavidadRawEvent
import app.options.DefaultOptions
import app.options.EventType

class AnalyticsEventForwarder(
    private val persistenceService: SessionConfig,
    private val analytics: Analytics,
    private val realtimeEventService: RealtimeEventService,
) {
    private val pendingListeners = ArrayList<AnalyticsListener>()

    /** The ad show's event, as the ads facade and the show task publish it. */
    fun publish(event: AdEvent) = handleEvent(event)

    fun post(event: AdEvent) = handleEvent(event)

    fun forward(event: AdEvent) = handleEvent(event)

    fun handleEvent(event: AdEvent) {
        // The session config must also be a SessionDefaultsHolder, or the cast throws; a missing
        // config or flag counts as disabled.
        val navidadConfig = (persistenceService as SessionDefaultsHolder).getConfig()
        val eventDataFieldEnabled = navidadConfig?.navidadConfig?.eventDataFieldEnabled == true

        when (event) {
            is NavidadRawEvent, is NavidadBasicEvent -> {
                // Raw and basic events carry their payload under the single key "d", which the
                // realtime service later Base64-encodes.
                val data = mapOf("d" to event.data)
                realtimeEventService.sendEvent(event, data)
            }

            else -> realtimeEventService.sendEvent(event)
        }

        // This runs after the realtime hand-off, so the "d" map already holds the payload.
        // Clearing mutates the shared event, so when the flag is off the analytics event and every
        // listener see null data.
        if (!eventDataFieldEnabled) event.data = null

        val eventId = event.eventId
        if (eventId == "ad-info") {
            val adValue = event.param5

            if (adValue != null) {
                // A non-numeric param5 such as "abc" skips the report; "0.0125" is reported as
                // price 0.0125 for the ad unit in p1.
                adValue.toDoubleOrNull()?.let {
                    val adEventName = event.p1
                    analytics.notifyExternalTrackers(
                        DefaultOptions(
                            EventType.AD_REVENUE,
                            "ad_revenue",
                            mapOf(
                                "price" to it,
                                "currency" to "USD",
                                "adUnitName" to adEventName
                            ),
                            null
                        )
                    )
                }
            }
        }

        analytics.sendEvent(
            AnalyticsEvent(
                event.groupId,
                eventId,
                System.currentTimeMillis(),
                event.elapsedTime,
                !event.notAlwaysEnabled,
                data = event.data,
                param1 = event.p1,
                param2 = event.provider,
                param3 = event.sessionId,
                param4 = event.sessionTime,
                param5 = event.param5
            )
        )

        if (pendingListeners.isNotEmpty()) {
            // Listeners run on a snapshot copied under the lock, so the loop does not hold it.
            for (listener in synchronized(pendingListeners) { ArrayList(pendingListeners) }) {
                listener.onEvent(event)
            }
        }
    }
}
