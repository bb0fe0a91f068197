/*
 * On invoke, dispatches a new ErrorState with the presenter to the state machine, passing null as
 * the last argument.
 */
package app.consent.actions

import ui.state.StateMachine

data class InterestBasedAdsOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    override fun invoke() {
        val errorState = ErrorState()
        uiStateManager.dispatch(errorState, state, null)
    }
}
