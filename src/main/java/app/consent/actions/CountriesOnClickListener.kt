/*
 * On invoke, dispatches a new RetryState with the presenter to the state machine, passing null as
 * the last argument.
 */
package app.consent.actions

import ui.state.StateMachine

data class CountriesOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override fun invoke() {
        val retryState = RetryState()
        uiStateManager.dispatch(retryState, state, null)
    }
}
