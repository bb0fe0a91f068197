/*
 * On invoke, reads the app preferences through the presenter's activity, negates the listenLong
 * flag and dispatches the result to the state machine as a ToggleState.
 */
package app.consent.actions

import android.content.SharedPreferences
import ads3.AdPreferences
import ui.state.StateMachine

data class ListenLongerOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override fun invoke() {
        val activity = state.activity
        val preferences: SharedPreferences = AdPreferences.getAppPreferences(activity)
        // Toggle the stored "listenLong" flag
        val listenLong = !preferences.getBoolean("listenLong", false)
        val toggleState = ToggleState(listenLong)
        uiStateManager.dispatch(toggleState, state, null)
    }
}
