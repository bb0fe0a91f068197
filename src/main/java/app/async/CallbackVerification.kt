package app.async

import ad.providers.ComponentRegistry
import com.ixtenix.inventory.api.core.AdUnits

/**
 * testVerifySdk defaults to false, so nothing is saved until it is set.
 */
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
    fun saveDebugFilterMode(
        isAdLoaded: Boolean,
        isAdShown: Boolean,
        isAdShownCallback: Boolean,
        isAdClicked: Boolean,
        isAdDismissed: Boolean
    ) {
        if (!this.testVerifySdk) return

        // Each enabled flag requires its event; with all defaults, all five events must have
        // happened.
        if (testVerifySdkLoaded && !isAdLoaded) return
        if (testVerifySdkShown && !isAdShown) return
        if (testVerifySdkShownCallback && !isAdShownCallback) return
        if (testVerifySdkClicked && !isAdClicked) return
        if (testVerifySdkDismissed && !isAdDismissed) return

        // A null adUnit puts "null" into the key, e.g. "o7debug_sdk_filter_mode_null_net" for
        // network "Net".
        val adUnitId = adUnit?.id?.lowercase()
        val resourceProvider = ComponentRegistry.instance.resourceProvider
        // Mode 0 is Context.MODE_PRIVATE; apply() writes asynchronously.
        resourceProvider.getSharedPreferences("navidad_debug", 0)
            .edit()
            .putBoolean(
                "o7debug_sdk_filter_mode_${adUnitId}_${adNetworkName.lowercase()}",
                true
            )
            .apply()
    }
}
