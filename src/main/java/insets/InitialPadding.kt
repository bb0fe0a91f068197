package insets

/** Material's padding of a view as it was before insets were applied (start, top, end, bottom). */
typealias InitialPadding = com.google.android.material.internal.ViewUtils.RelativePadding
