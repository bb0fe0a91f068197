/*
 * Groups three callbacks: onShow and onFail take a string, and onClose also takes a boolean.
 */
package ads.core.lifecycle

data class ShowCallback(
    val onShow: (String) -> Unit,
    val onClose: (String, Boolean) -> Unit,
    val onFail: (String) -> Unit
)
