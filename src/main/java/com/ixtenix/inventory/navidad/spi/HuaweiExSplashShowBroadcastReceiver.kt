/*
 * Listens for the splash ad displayed broadcast and sets the splash loader's loaded flag the first
 * time this receiver sees it.
 */
package com.ixtenix.inventory.navidad.spi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ads.huawei.ExSplashLoader

class HuaweiExSplashShowBroadcastReceiver : BroadcastReceiver() {

    private var displayed: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.huawei.hms.ads.EXSPLASH_DISPLAYED") {
            // Later broadcasts to this instance are ignored, even after a dismiss has cleared the
            // flag.
            if (!displayed) {
                ExSplashLoader.loaded = true
                displayed = true
            }
        }
    }
}
