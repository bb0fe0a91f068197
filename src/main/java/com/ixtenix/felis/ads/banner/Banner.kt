package com.ixtenix.felis.ads.banner

import android.view.ViewGroup
import kotlinx.coroutines.flow.Flow

/**
 * Contract definition for standard banner advertisement rendering.
 */
interface Banner {
    fun show(
        adContainer: ViewGroup,
        onShow: (Flow<Pair<Int, Int>>) -> Unit = {},
        onHide: () -> Unit = {}
    )
}
