/*
 * Declares Initialized, a single data object state of UiState.
 */
package ads2

data object Initialized : UiState()
