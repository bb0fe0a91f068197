package app.analytics

import app.analytics2.AnalyticsEvent
import app.options.OptionsHolder
import app.preferences.Preferences
import ellaro.screen.EmitDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import prefs.provider.ExternalTrackerRepository

class TrackerManager(
    private val legacyMapper: LegacyMapper,
    private val defaultScope: CoroutineScope,
    private val externalTrackerRepository: ExternalTrackerRepository,
) : Analytics {
    /**
     * Unbounded, so send never suspends. Messages wait here until collectEvents starts a
     * collector.
     */
    private val eventChannel = Channel<Any>(Channel.UNLIMITED)
    private lateinit var externalTrackerList: List<ExternalTracker>
    private var preferences: Preferences? = null

    /** The tracker that stores the queued events (the Preferences one), once found. */
    val localTracker: Preferences? get() = preferences

    /**
     * Takes the local tracker and the outside SDKs' trackers, finds the local one and starts
     * handing it the queued events.
     */
    fun initialize(localTracker: Any?, externalTrackers: List<ExternalTracker>) {
        externalTrackerList = listOfNotNull(localTracker as ExternalTracker?) + externalTrackers
        checkExternalTrackers()
        collectEvents()
    }

    /**
     * If several trackers are Preferences, the last one in the list wins.
     */
    override fun checkExternalTrackers() {
        for (tracker in externalTrackerList) {
            if (tracker is Preferences) {
                preferences = tracker
            }
        }
    }

    /**
     * Null until a Preferences tracker has been found.
     */
    fun queryPreference(groupName: String): Boolean? {
        return preferences?.isGroupActive(groupName)
    }

    override fun sendEvent(event: AnalyticsEvent) {
        defaultScope.launch {
            eventChannel.send(EventMessage(event))
        }
    }

    override fun sendSnapshot(event: AnalyticsEvent) {
        defaultScope.launch {
            eventChannel.send(SnapshotMessage(event))
        }
    }

    /** Puts [message] on the queue that collectEvents hands to the local tracker, as sendEvent does. */
    fun enqueue(message: Any) {
        defaultScope.launch { eventChannel.send(message) }
    }

    /** [checkExternalTrackers] under the name the consent events' collector calls once the preferences are collected. */
    fun flush() = checkExternalTrackers()

    override fun notifyExternalTrackers(opt: OptionsHolder) {
        defaultScope.launch {
            for (externalTracker in externalTrackerList) {
                externalTracker.notifyGameOver(opt)
            }
        }
    }

    /**
     * Call once. A channel hands each message to only one receiver, so a second collector would
     * split the stream.
     */
    fun collectEvents() {
        defaultScope.launch {
            eventChannel.receiveAsFlow().collect(EmitDispatcher(this@TrackerManager, 14))
        }
    }
}
