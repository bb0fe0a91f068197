package com.ixtenix.felis.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixtenix.gingersbirthday.AppStart
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * Test helper: starts the app (AppStart.app) on a device that is online. Robolectric's active network has no
 * INTERNET capability, so the app's connectivity monitor would read the device as offline and skip its requests.
 */
object OnlineDevice {
    @JvmStatic
    fun app(): Application {
        StandInServer.start()
        connect()
        return AppStart.app()
    }

    /** The device's active network has internet over wifi (the Application is created if it is not yet). */
    @JvmStatic
    fun connect(): NetworkCapabilities {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return caps
    }
}
