package com.ixtenix.felis.ads.nat

/**
 * Definition for native-style advertisement interactions.
 * Specifies core loading operations for native components.
 */
interface NativeAd {
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {}
    )
}
