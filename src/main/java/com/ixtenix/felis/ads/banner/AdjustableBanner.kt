package com.ixtenix.felis.ads.banner

/**
 * Interface representing an adjustable banner ad component.
 * Declares methods to initiate banner content loading.
 */
interface AdjustableBanner {
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {}
    )
}
