/*
 * Moves reminder data from the legacy ad preferences into notification_<n> JSON entries in the
 * given preferences, then upgrades stored entries lacking playSound from NotificationData2930 to
 * NotificationData. The legacy copy runs only while the legacy file still has reminderId, and the
 * copied keys are deleted afterwards so later runs skip it. The rewrite pass runs every time,
 * resets notification.count to one more than the highest entry number and clears the token, state
 * and desire keys.
 */
package app.notification

import ads3.AdPreferences
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.lifecycle2.PrefsTimeWriter
import app.network2.JsonParser
import com.ixtenix.felis.core.notifications.NotificationData
import com.ixtenix.felis.core.notifications.NotificationData2930
import com.ixtenix.felis.errorreporting.FelisErrorReporting

// Migrate old preferences to prefs file that contains new notifications
// Also migrate existing stored notifications to the new model
class PrefsNotificationMigrator(private val jsonParser: JsonParser) : PrefsTimeWriter {

    override fun storeTime(context: Context, preferences: SharedPreferences, time: Long): Unit = with(preferences) {
        val legacy: SharedPreferences = AdPreferences.getLegacyPreferences(context)
        if (legacy.contains("reminderId")) {
            val state = legacy.getBoolean("fb_state", false)
            val count = legacy.getInt("reminderId", 0)
            val token = legacy.getString("fb_token", null)
            // desire is read from these preferences before the edit below removes the
            // notifications key.
            val desire = getBoolean("notifications", false)
            edit {
                // Reminders are numbered 0 to count - 1; a count of 0 copies none, absent text
                // fields stay null and absent timestamps become 0.
                for (i in 0 until count) {
                    val notification = NotificationData2930(
                        i,
                        null,
                        legacy.getString("reminderText" + i, null),
                        legacy.getLong("reminderTs" + i, 0),
                        legacy.getLong("reminderExpTs" + i, 0),
                        legacy.getString("reminderAltId" + i, null),
                        legacy.getString("reminderIcon" + i, null),
                        legacy.getString("reminderSound" + i, null),
                        null,
                        null,
                        "local"
                    )
                    putString("notification_" + i, jsonParser.toJsonClass(NotificationData2930::class.java, notification))
                }
                putString("notification.token", token)
                putBoolean("notification.state", state)
                putBoolean("notification.desire", desire)
                putInt("notification.count", count)
                remove("notifications")
            }
            legacy.edit {
                remove("fb_token")
                remove("fb_state")
                // Inside this block remove acts on the legacy editor, dropping every key that
                // starts with reminder, reminderId included.
                legacy.all.keys.filter { it != null && it.startsWith("reminder") }.forEach { remove(it) }
            }
        }
        edit {
            var count = 0
            // edit applies the earlier changes to the in-memory preferences at once, so all
            // already sees the entries written above; keys such as notification.count do not start
            // with notification_ and are skipped.
            all.forEach {
                if (it.key.startsWith("notification_")) {
                    // The suffix must be an integer or toInt throws. With entries notification_0
                    // and notification_3, count ends at 3 and the stored count is 4; with no
                    // entries it is 1.
                    val id = it.key.substringAfter("notification_").toInt()
                    if (id > count) {
                        count = id
                    }
                    if (!it.value.toString().contains("playSound")) {
                        // must be old notification if there is no field called "playSound"
                        val notification = if (it.value != null) {
                            // A parse failure is reported as a non-fatal error and leaves that
                            // entry unchanged.
                            runCatching { jsonParser.fromJsonClass(NotificationData2930::class.java, it.value.toString()) as NotificationData2930? }
                                .onFailure { error -> FelisErrorReporting.reportNonFatalError(error) }
                                .getOrNull()
                        } else {
                            null
                        }
                        // if old notification has non-null sound parameter then it must have played the audio
                        // migrate this notification to the new one
                        if (notification != null) {
                            val migratedNotification = NotificationData(
                                notification.altId, notification.body, notification.fireTime, notification.sound != null, notification.id,
                                notification.title, notification.icon, notification.appLaunchedViaNotification
                            )
                            putString("notification_" + id, jsonParser.toJsonClass(NotificationData::class.java, migratedNotification))
                        }
                    }
                }
            }
            putInt("notification.count", count + 1)
            remove("notification.token")
            remove("notification.state")
            remove("notification.desire")
        }
    }
}
