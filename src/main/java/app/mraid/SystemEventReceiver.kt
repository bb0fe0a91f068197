/*
 * Forwards each broadcast to a ConnectivityObserver's onConnectivityChanged when built with kind
 * 2; for any other kind, broadcasts are ignored.
 */
package app.mraid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.preference.ConnectivityObserver

/** The connectivity broadcast receiver of a ConnectivityObserver (kind 2). */
class SystemEventReceiver(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 2) (owner as ConnectivityObserver).onConnectivityChanged()
    }
}
