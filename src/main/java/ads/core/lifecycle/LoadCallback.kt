/*
 * Bundles two no-argument callbacks: one for a load and one for a failure.
 */
package ads.core.lifecycle

data class LoadCallback(
    val onLoad: () -> Unit,
    val onFail: () -> Unit
)
