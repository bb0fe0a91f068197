package com.ixtenix.felis.ads

/**
 * Base interface defining standard lifecycle methods for full-screen ad formats.
 */
interface FullScreenAds {
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {}
    )

    /**
     * Every callback defaults to a no-op, so callers pass only the ones they need.
     */
    fun show(
        onFail: (String) -> Unit = {},
        adDisplayed: (String, Boolean) -> Unit = { _, _ -> },
        onClose: (String) -> Unit = {}
    ): Boolean
}
