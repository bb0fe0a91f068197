/*
 * When invoked, dispatches a new DoneState with the presenter to the state machine, passing null
 * last.
 */
package app.consent.actions

import ui.state.StateMachine

data class PermissionManagementOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override operator fun invoke() {
        uiStateManager.dispatch(DoneState(), state, null)
    }
}
