/*
 * On invoke, dispatches a new EmptyState with the presenter to the state machine, passing null as
 * the last argument.
 */
package app.consent.actions

import ui.state.StateMachine

data class CleanUserDataOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override fun invoke() {
        val emptyState = EmptyState()
        uiStateManager.dispatch(emptyState, state, null)
    }
}
