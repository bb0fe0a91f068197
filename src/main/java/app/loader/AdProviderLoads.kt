package app.loader

import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import i9.AdLoadListener
import i9.AdProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Loads the native ad that the game wall shows and suspends until the provider answers: true once
 * it loaded, false when it failed.
 */
suspend fun AdProvider.loadAds(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
    loadNative(activity, object : AdLoadListener {
        override fun onAdFailed(adUnits: AdUnits) {
            if (continuation.isActive) continuation.resume(false)
        }

        override fun onAdLoaded(adUnits: AdUnits) {
            if (continuation.isActive) continuation.resume(true)
        }
    })
}
