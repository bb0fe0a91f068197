package callbacks

import androidx.activity.OnBackPressedCallback

/**
 * A back-press handler that captures nothing: while it is registered, back does nothing (the
 * clear-data screen is left with its close button). kind tells the screens apart.
 */
class BackPressedHandler(private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
    }
}
