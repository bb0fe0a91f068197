/*
 * Reads stored notifications by index on the storage dispatcher, parses each with the helper's
 * JSON parser and schedules every one that parses.
 */
package app.services2

import app.helpers.AppHelper
import app.network2.JsonParser
import app.notification.NotificationStorage
import com.ixtenix.felis.core.notifications.NotificationData
import kotlinx.coroutines.withContext

@Suppress("all")
object NotificationDispatcher {
    suspend fun dispatch(
        storage: NotificationStorage,
        helper: AppHelper,
    ) {
        // The count is read once, so the loop visits indices 0 until count; a count of zero or
        // less runs no iterations.
        val count =
            withContext(storage.storageDispatcher) { loadNotificationCount(storage) }

        repeat(count) { index ->
            val notificationJson =
                withContext(storage.storageDispatcher) {
                    // Each read switches to the storage dispatcher on its own, so parsing and
                    // scheduling run on the caller's context.
                    loadNotificationText(storage, index)
                }
            if (notificationJson != null) {
                // A notification that cannot be parsed or scheduled is skipped silently.
                runCatching {
                    // If helper.freePrimary is not a JsonParser, the cast throws inside
                    // runCatching and that entry is skipped.
                    val notificationData =
                        with(helper.freePrimary as JsonParser) {
                            fromJsonClass(NotificationData::class.java, notificationJson) as NotificationData?
                        }
                    if (notificationData != null) {
                        helper.scheduleNotification(notificationData)
                    }
                }
            }
        }
    }
}
