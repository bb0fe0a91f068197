/*
 * Reacts only to boot-completed broadcasts and ignores any other action. It first resets the
 * device time tracker's delta times. It then starts a coroutine on the background dispatcher that
 * reschedules stored notifications and after that retrieves the unique id.
 */
package com.ixtenix.felis.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.component.AppComponentImpl
import app.services2.ComponentHolder
import kotlinx.coroutines.launch
import logger.Logger2
import logger.TagLogger

private val TAG: TagLogger = Logger2.getTagLogger("FelisRebootReceiver")

public class FelisRebootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A null intent or action makes the nullable equals return false, so the broadcast is
        // ignored.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Both services are fetched before the coroutine starts, so it captures these
            // instances.
            val notificationStorage = AppComponentImpl.getInstance().notificationStorage()
            val uniqueIdProvider = AppComponentImpl.getInstance().uniqueIdProvider()
            FelisErrorReporting.reportBreadcrumb(TAG.tag, "start")

            ComponentHolder.component.deviceTimeTracker().resetDeltaTimes()
            com.google.common.primitives.a_2.e(
                AppComponentImpl.getInstance().backgroundDispatcher(), "dispatcher", null, 1, null
            ).launch {
                // Runs in order inside the coroutine, and onReceive returns without waiting for
                // either call.
                notificationStorage.reschedule()
                uniqueIdProvider.retrieveUid()
            }
            FelisErrorReporting.reportBreadcrumb(TAG.tag, "end")
        }
    }
}
