package app.services2

import app.notification.NotificationCountLoader
import app.notification.NotificationStorage
import app.notification.NotificationTextLoader

/*
 * The stored notifications as NotificationDispatcher reads them to reschedule: the count and each
 * entry's JSON (its loaders read the storage's preferences without suspending).
 */

internal fun loadNotificationCount(storage: NotificationStorage): Int =
    NotificationCountLoader(storage, null).invokeSuspend(Unit) as Int

internal fun loadNotificationText(storage: NotificationStorage, index: Int): String? =
    NotificationTextLoader(storage, index, null).invokeSuspend(Unit) as String?
