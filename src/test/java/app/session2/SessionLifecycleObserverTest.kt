package app.session2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import app.options.OptionsHolder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class SessionLifecycleObserverTest {
    private val sent = ArrayList<AnalyticsEvent>()
    private val analytics = object : Analytics {
        override fun sendEvent(event: AnalyticsEvent) {
            sent.add(event)
        }
        override fun sendSnapshot(event: AnalyticsEvent) {}
        override fun checkExternalTrackers() {}
        override fun notifyExternalTrackers(opt: OptionsHolder) {}
    }

    @Test
    fun firstStartIsColdAndAReturnFromBackgroundIsHotWithItsTimes() {
        val observer = SessionLifecycleObserver(analytics)
        // The observer is called directly, so the registry is never moved through its states; the
        // owner only has to exist.
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry(this)
        }

        observer.onStart(owner)
        // Three seconds in the foreground, then five in the background, are the two times the hot
        // start must report.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        observer.onStop(owner)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        observer.onStart(owner)

        assertEquals(listOf("cold-start", "hot-start"), sent.map { it.eventId })
        assertEquals("session-devel", sent[1].groupId)
        // param3 holds the 3 s spent in front in milliseconds, while param4 holds the 5 s spent in
        // the background in seconds.
        assertEquals(3000L, sent[1].param3)
        assertEquals(5L, sent[1].param4)
        assertEquals(true, sent[1].alwaysEnabled)
    }
}
