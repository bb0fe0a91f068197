/*
 * On invoke, dispatches a new IdleState with the presenter to the state machine, passing null as
 * the last argument.
 */
package app.consent.actions

import ui.state.StateMachine

data class ManageConsentOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override fun invoke() {
        val idleState = IdleState()
        uiStateManager.dispatch(idleState, state, null)
    }
}
