/*
 * Defines the contract for choosing an ad from the adapters, stop conditions and loaders of one ad
 * unit. A single companion lock and volatile flag hold the client's stopped state for every
 * implementer.
 */
package com.ixtenix.inventory.navidad.core.selection

import ad.adapter.callback.AdInfo
import ads.bidding.AdLoader
import ads.navidad.loaders.AppServices
import com.ixtenix.inventory.navidad.o7.config.StopCondition
import android.app.Activity
import adunit.AdUnitLoader
import app.ads.model.AdRequestState
import app.async.LoadStatus
import storage.AdPlacementConfig
import java.util.concurrent.locks.ReentrantLock

internal interface AdSelector {
    /**
     * The default body does no work and returns null, so an implementer that does not override it
     * reports no load status.
     */
    fun startSelection(
        activity: Activity,
        adUnitConfig: AdRequestState,
        adAdapters: List<AdInfo>,
        stopConditions: List<StopCondition>,
        adLoaders: List<AdLoader>?,
        adStorageController: AdPlacementConfig,
        appServices: AppServices,
        selectorControllerContext: AdUnitLoader
    ): LoadStatus? = null

    companion object {
        /** Held while the client's stopped state changes (O7AdsNavidad's onStart and onStop). */
        val stopSelectionLock = ReentrantLock()

        /** Whether the client is stopped, written under [stopSelectionLock]. */
        @Volatile
        var isStopped = false
    }
}
