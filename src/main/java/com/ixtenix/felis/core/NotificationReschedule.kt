package com.ixtenix.felis.core

import app.component.AppComponentImpl
import app.helpers.AppHelper
import app.notification.NotificationStorage
import app.services2.NotificationDispatcher

/**
 * Schedules each stored notification again (a reboot clears the alarms; FelisRebootReceiver calls
 * it): the stored entries go through NotificationDispatcher to the alarm helper of the app's context.
 */
suspend fun NotificationStorage.reschedule() {
    val component = AppComponentImpl.getInstance()
    NotificationDispatcher.dispatch(this, AppHelper(component.context, component.jsonParserProvider.get()))
}
