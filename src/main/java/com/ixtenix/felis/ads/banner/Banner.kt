package com.ixtenix.felis.ads.banner

import Uc.h
import android.view.ViewGroup

/**
 * Contract definition for standard banner advertisement rendering.
 */
interface Banner {
    fun show(
        adContainer: ViewGroup,
        onShow: (h) -> Unit = {},
        onHide: () -> Unit = {}
    )
}
