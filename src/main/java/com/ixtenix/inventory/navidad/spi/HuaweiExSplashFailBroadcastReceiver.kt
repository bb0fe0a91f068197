/*
 * Listens for the splash ad dismiss broadcast, removes its sticky copy, and clears the splash
 * loader's loaded flag once.
 */
package com.ixtenix.inventory.navidad.spi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ads.huawei.ExSplashLoader

class HuaweiExSplashFailBroadcastReceiver : BroadcastReceiver() {

    private var dismissed: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.huawei.hms.ads.EXSPLASH_AD_DISMISS") {
            // Removing the sticky broadcast keeps it from being delivered again to receivers
            // registered later.
            context.removeStickyBroadcast(intent)
            // The flag belongs to this receiver instance, so later dismiss broadcasts leave the
            // loaded flag unchanged.
            if (!dismissed) {
                ExSplashLoader.loaded = false
                dismissed = true
            }
        }
    }
}
