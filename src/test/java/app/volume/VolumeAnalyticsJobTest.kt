package app.volume

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** With the app in front, a change of the music volume is stored as a "volume-level" analytics event. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class VolumeAnalyticsJobTest {
    @Test
    fun volumeChangeIsStoredAsAnalyticsEvent() {
        val app = AppStart.app()
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val audio = app.getSystemService(AudioManager::class.java)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0)
        val db = (ComponentHolder.component as app.component.AppComponentImpl).felisDatabaseProvider.get().openHelper.readableDatabase
        var stored: Long? = null
        for (tick in 0 until 1200) {
            // Again every second: the receiver is registered only once the process has started, later on a loaded machine.
            if (tick % 20 == 19) app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
            db.query("SELECT p4 FROM o7_analytics_events WHERE eid = 'volume-level'").use {
                if (it.moveToLast()) stored = it.getLong(0)
            }
            if (stored == 100L) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(100L, stored)
    }
}
