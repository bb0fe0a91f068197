/*
 * Stores one notification in the notification storage's preferences, sends BOOT_COMPLETED to the
 * app, waits until an alarm is scheduled, fires that alarm's PendingIntent and waits for the
 * posted notification. Each wait polls up to 1200 times, idling the main looper and sleeping 50
 * ms, so it gives up after roughly a minute.
 */
package com.ixtenix.felis.core.notifications.local

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.component.AppComponentImpl
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** After boot the stored notification is scheduled again; its alarm fires the receiver, which posts it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationJobTest {
    @Test
    fun bootReschedulesTheStoredNotificationAndItsAlarmPostsIt() {
        val app = AppStart.app()
        // fireTime lies a minute ahead, so the stored entry is still in the future when boot
        // schedules it again; commit writes synchronously, before the broadcast is sent.
        AppComponentImpl.getInstance().notificationStorage().sharedPreferences.get().edit()
            .putInt("notification.count", 2)
            .putString("notification_1", """{"id":"birthday","text":"Ginger misses you","fireTime":${System.currentTimeMillis() + 60000},"playSound":false,"internalId":1,"title":"Ginger"}""")
            .commit()
        // setPackage limits the boot broadcast to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        for (i in 0 until 1200) {
            if (alarms.peekNextScheduledAlarm() != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // Robolectric's AlarmManager never fires alarms on its own, so the test sends the alarm's
        // PendingIntent itself.
        alarm!!.operation!!.send()

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (i in 0 until 1200) {
            if (manager.allNotifications.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // single() fails unless exactly one notification was posted; android.title is the extra
        // that holds the notification's title.
        assertEquals("Ginger", manager.allNotifications.single().extras.getString("android.title"))
    }
}
