/*
 * On invoke, wraps the countryCode given at construction in a CountryCodeState and dispatches it
 * with the presenter to the state machine.
 */
package app.consent.actions

import ui.state.StateMachine

data class CountryOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val countryCode: String
) : Callback2 {
    override fun invoke() {
        val countryCodeState = CountryCodeState(countryCode)
        uiStateManager.dispatch(countryCodeState, state, null)
    }
}
