package app.analytics

import android.os.Looper
import android.os.SystemClock
import app.component.AppComponentImpl
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

/**
 * The first session's events and its one heartbeat reach the backend; the device time tracker keeps the
 * loaded config's server time against the device's clock, and reports the device clock's change since the last run.
 * The game scene's time of a session reaches the next session's time summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class AnalyticsJobTest {
    @Test
    fun theFirstSessionsEventsAndHeartbeatReachTheBackend() {
        val app = OnlineDevice.app()
        // The device's clock was moved a minute on since the app last ran (the same boot).
        AppComponentImpl.getInstance().storageSource.get().edit().putInt("DeviceTime.systemBootCount", -1)
            .putLong("DeviceTime.localDeltaTime", System.currentTimeMillis() - SystemClock.elapsedRealtime() - 60_000).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val server = StandInServer.start()
        fun sent() = server.received("/rest/data/v3/events").any { it.body.contains("new-session") } &&
            server.received("/rest/data/v3/events").any { it.body.contains("\"device-time\"") } &&
            server.received("/rest/data/v3/heartbeat-event").isNotEmpty()
        for (i in 0 until 1200) {
            if (sent()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(server.received("/rest/data/v3/").joinToString("\n"), sent())
        // Each event carries the app's version (the manifest's versionName); an upload that finds the queue
        // already sent sends an empty batch.
        val bodies = server.received("/rest/data/v3/events").map { it.body }
        assertTrue(bodies.joinToString("\n"), bodies.all { "\"seqNum\"".toRegex().findAll(it).count() == "\"appVersion\":\"1.0\"".toRegex().findAll(it).count() })
        // Each event goes out once: uploads that overlapped read the same queued batch.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val sequenceNumbers = server.received("/rest/data/v3/events")
            .flatMap { request -> Regex("\"seqNum\":(\\d+)").findAll(request.body).map { it.groupValues[1] }.toList() }
        assertEquals(sequenceNumbers.joinToString(), sequenceNumbers.distinct(), sequenceNumbers)
        assertEquals(1, server.received("/rest/data/v3/heartbeat-event").size)
        assertTrue(AppComponentImpl.getInstance().storageSource.get().getBoolean("DeviceTime.clockSynced", false))
        // A minute in the game scene; the player leaves and comes back ten minutes later: the new session's time
        // summary carries the minute.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        splash.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process stops 700 ms after the activity
        val prefs = AppComponentImpl.getInstance().storageSource.get()
        prefs.edit().putLong("Session.start", prefs.getLong("Session.start", 0) - 600_000)
            .putLong("Session.end", prefs.getLong("Session.end", 0) - 600_000).commit()
        splash.restart().resume()
        fun gameplay() = server.received("/rest/data/v3/events")
            .firstNotNullOfOrNull { Regex("gameplay\\\\?\":(\\d+)").find(it.body)?.groupValues?.get(1)?.toLong() }
        for (i in 0 until 200) {
            if (gameplay() != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("${gameplay()}", (gameplay() ?: 0) >= 60_000)
    }
}
