package app.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Count the number of values in the provider.
 */
public fun countValues(provider: PreviewParameterProvider<Any?>): Int =
    provider.values.count()

/**
 * Count the number of values in the provider, same as [countValues].
 */
public fun defaultCount(provider: PreviewParameterProvider<Any?>): Int =
    countValues(provider)
