/*
 * Invoking it dispatches a new CancelState with the presenter to the state machine, passing null
 * last.
 */
package app.consent.actions

import ui.state.StateMachine

data class PersonalInformationListOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override operator fun invoke() {
        uiStateManager.dispatch(CancelState(), state, null)
    }
}
