/*
 * Handles a broadcast that carries a notification id. It builds a NotificationStorage, a JSON
 * parser and a lifecycle observer from the app component held by ComponentHolder, then starts a
 * ShowNotificationJob for that id inside a coroutine. onReceive returns as soon as the coroutine
 * is launched and does not wait for the job to finish.
 */
package com.ixtenix.felis.core.notifications.local

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.component.AppComponentImpl
import app.services2.ComponentHolder
import app.notification.NotificationStorage
import app.notification2.ShowNotificationJob
import dagger.internal.DoubleCheck
import com.google.common.primitives.a_2
import kotlinx.coroutines.launch

open class LocalNotificationReceiver : BroadcastReceiver() {

    final override fun onReceive(context: Context, intent: Intent?) {
        // Nothing runs when the intent or its extras are null; extras without an "id" key yield
        // Bundle.getInt's default of 0.
        intent?.extras?.getInt("id")?.let { id ->
            val component = ComponentHolder.getInstance() as AppComponentImpl

            // DoubleCheck.provider wraps storageSource so that its value is created once and then
            // reused.
            val storage = NotificationStorage(
                DoubleCheck.provider(component.storageSource),
                component.storageDispatcherProvider.get(),
                component.jsonParserProvider.get()
            )
            val jsonParser = ComponentHolder.getInstance().getJsonParser()
            val lifecycleObserver = (ComponentHolder.getInstance() as AppComponentImpl).lifecycleObserverProvider.get()
            // Scope running on the component's dispatcher
            a_2.e(
                (ComponentHolder.getInstance() as AppComponentImpl).dispatcherProvider.get(),
                "dispatcher",
                null,
                1,
                null
            ).launch {
                ShowNotificationJob(storage, id, jsonParser, lifecycleObserver)(this)
            }
        }
    }

}
