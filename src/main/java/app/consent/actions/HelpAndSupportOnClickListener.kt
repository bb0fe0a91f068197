/*
 * On invoke, wraps url in a TitleState and dispatches it with the presenter to the state machine,
 * passing null last.
 */
package app.consent.actions

import ui.state.StateMachine

data class HelpAndSupportOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val url: String
) : Callback2 {
    override fun invoke() {
        val titleState = TitleState(url)
        uiStateManager.dispatch(titleState, state, null)
    }
}
