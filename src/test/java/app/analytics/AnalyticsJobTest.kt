package app.analytics

import android.os.Looper
import android.os.SystemClock
import app.component.AppComponentImpl
import com.ixtenix.felis.core.OnlineDevice
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * Job 15: the first session's events and its one heartbeat reach the backend; the device time tracker keeps the
 * loaded config's server time against the device's clock, and reports the device clock's change since the last run.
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
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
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
        // Each event goes out once: uploads that overlapped read the same queued batch.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val sequenceNumbers = server.received("/rest/data/v3/events")
            .flatMap { request -> Regex("\"seqNum\":(\\d+)").findAll(request.body).map { it.groupValues[1] }.toList() }
        assertEquals(sequenceNumbers.joinToString(), sequenceNumbers.distinct(), sequenceNumbers)
        assertEquals(1, server.received("/rest/data/v3/heartbeat-event").size)
        assertTrue(AppComponentImpl.getInstance().storageSource.get().getBoolean("DeviceTime.clockSynced", false))
    }
}
