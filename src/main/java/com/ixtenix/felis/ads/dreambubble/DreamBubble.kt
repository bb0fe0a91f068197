package com.ixtenix.felis.ads.dreambubble

import android.view.ViewGroup

/**
 * Contract for the dream bubble ad format.
 * Outlines loading and showing of the bubble in a container.
 */
interface DreamBubble{
    fun load(
        onLoad: () -> Unit = {},
        onFail: () -> Unit = {})

    fun show(
        container: ViewGroup,
        onShow: () -> Unit = {},
        onShowFail: () -> Unit = {})

}
