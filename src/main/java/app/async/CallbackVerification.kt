/*
 * When SDK verification is on, records that an ad network's adapter reached the required lifecycle
 * events for an ad unit, and passes adapter errors on. Each test flag marks one event as required.
 * saveDebugFilterMode returns at the first required event the caller reports as false. Only when
 * every required event is true does it write a true flag into the navidad_debug shared
 * preferences, keyed by the lowercased unit id and network name. handleSegmentContext and
 * updateState forward their arguments to it unchanged.
 */
package app.async

import ad.adapter.callback.AdEventListener
import ad.adapter.callback.AdInfo
import ad.providers.ComponentRegistry
import ads.bidding.AdUnitHolder
import com.ixtenix.inventory.api.core.AdUnits
import flow.AdError2

data class CallbackVerification(
    var testVerifySdk: Boolean = false,
    val testVerifySdkLoaded: Boolean = true,
    val testVerifySdkShown: Boolean = true,
    var testVerifySdkShownCallback: Boolean = true,
    var testVerifySdkClicked: Boolean = true,
    var testVerifySdkDismissed: Boolean = true,
    val adNetworkName: String,
    val adUnit: AdUnits?
) {
    /** The unit loader that started the adapter's load, and the processor that shows its ad. */
    var loadCallback: AdEventListener? = null
    var showCallback: AdUnitHolder? = null

    /** The adapter's error: the processor keeps it as its load failure and the unit loader reports it. */
    fun onError(adapter: AdInfo, error: AdError2) {
        // The failure is stored on the processor before the listener hears of it; a null reference
        // simply skips its step.
        showCallback?.loadFailure = error
        loadCallback?.onEvent(adapter, error.message)
    }

    /** [saveDebugFilterMode] under the names the adapter's load end and its close report call it. */
    fun handleSegmentContext(
        isAdLoaded: Boolean,
        isAdShown: Boolean,
        isAdShownCallback: Boolean,
        isAdClicked: Boolean,
        isAdDismissed: Boolean
    ) = saveDebugFilterMode(isAdLoaded, isAdShown, isAdShownCallback, isAdClicked, isAdDismissed)

    fun updateState(
        isAdLoaded: Boolean,
        isAdShown: Boolean,
        isAdShownCallback: Boolean,
        isAdClicked: Boolean,
        isAdDismissed: Boolean
    ) = saveDebugFilterMode(isAdLoaded, isAdShown, isAdShownCallback, isAdClicked, isAdDismissed)

    fun saveDebugFilterMode(
        isAdLoaded: Boolean,
        isAdShown: Boolean,
        isAdShownCallback: Boolean,
        isAdClicked: Boolean,
        isAdDismissed: Boolean
    ) {
        // Verification is off by default, so nothing is written until testVerifySdk is set to
        // true.
        if (!this.testVerifySdk) return

        // For example, with all five flags true, a call with isAdClicked false returns at the
        // click check and leaves the key unset; the loaded and shown flags are fixed at
        // construction.
        if (testVerifySdkLoaded && !isAdLoaded) return
        if (testVerifySdkShown && !isAdShown) return
        if (testVerifySdkShownCallback && !isAdShownCallback) return
        if (testVerifySdkClicked && !isAdClicked) return
        if (testVerifySdkDismissed && !isAdDismissed) return

        // When adUnit or its id is null, the unit part of the key is the text null.
        val adUnitId = adUnit?.id?.lowercase()
        val resourceProvider = ComponentRegistry.instance.resourceProvider
        resourceProvider.getSharedPreferences("navidad_debug", 0)
            .edit()
            .putBoolean(
                "o7debug_sdk_filter_mode_${adUnitId}_${adNetworkName.lowercase()}",
                true
            )
            .apply()
    }
}
