/*
 * UiState is a sealed hierarchy of optional-text and optional-duration UI states.
 */
package ads2

sealed class UiState {
    class Text(val title: String? = null, val subtitle: String? = null) : UiState()
    class Data2(val payload: kotlin.time.Duration? = null) : UiState()
}
