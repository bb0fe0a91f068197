package realtime

/** The realtime service's event (adcore.AdEvent) under the name its channel collector casts to. */
typealias RealtimeEvent = adcore.AdEvent
