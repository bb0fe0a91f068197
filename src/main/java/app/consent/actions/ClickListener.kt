/*
 * Fires WaitingState through the fragment's uiStateManager when kind is 0 and LoadingState for any
 * other kind; nothing fires while the manager is null.
 */
package app.consent.actions

import android.view.View

class ClickListener(private val fragment: GameOptionsView, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                var stateManager = fragment.uiStateManager
                stateManager?.fire(WaitingState())
            }

            else -> {
                var stateManager = fragment.uiStateManager
                stateManager?.fire(LoadingState())
            }
        }
    }
}
