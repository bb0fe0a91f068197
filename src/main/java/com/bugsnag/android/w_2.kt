package com.bugsnag.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hears the connectivity-change broadcasts and hands each one to [callback] with the current
 * state. The first broadcast, which registering delivers at once, is not a change and is skipped.
 */
class w_2(private val connectivity: u_2, private val callback: n_2?) : BroadcastReceiver() {
    private val receivedFirstCallback = AtomicBoolean(false)

    override fun onReceive(context: Context, intent: Intent) {
        if (receivedFirstCallback.getAndSet(true)) {
            callback?.invoke(connectivity.s(), connectivity.x())
        }
    }
}
