package app.banner2

import android.app.Activity
import app.config.ObstructionArea
import orientation.DeviceOrientation

interface LaunchInterstitial {
    /**
     * Suspend-style call: the continuation comes last and the result is returned as an Object.
     */
    suspend fun loadInterstitial(activity: Activity, deviceOrientation: DeviceOrientation): List<ObstructionArea>?
}
