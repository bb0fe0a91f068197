package com.ixtenix.felis.ads.mrec

import android.view.ViewGroup

/**
 * Represents a medium rectangle advertisement module.
 * Details the view attachment mechanisms for rectangular ads.
 */
interface MediumRectangle{
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {})

    fun show(
        container: ViewGroup,
        onClick: () -> Unit = {})

}
