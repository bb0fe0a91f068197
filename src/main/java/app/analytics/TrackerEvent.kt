package app.analytics

import app.analytics2.AnalyticsEvent

/** What TrackerManager queues for its local tracker: an event to store. */
sealed class TrackerEvent(val event: AnalyticsEvent)

/** Stored whatever the active groups (snapshots). */
class StoreTrackerEvent(event: AnalyticsEvent) : TrackerEvent(event)

/** Stored only when always enabled or in an active group of the analytics config. */
class StoreIfActiveTrackerEvent(event: AnalyticsEvent) : TrackerEvent(event)

/** An event that sendEvent queues. */
typealias EventMessage = StoreIfActiveTrackerEvent

/** A snapshot that sendSnapshot queues. */
typealias SnapshotMessage = StoreTrackerEvent
