/*
 * On invoke, wraps url in a MessageState and dispatches it with the presenter to the state
 * machine.
 */
package app.consent.actions

import ui.state.StateMachine

data class LegalTermsOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val url: String
) : Callback2 {
    override fun invoke() {
        val messageState = MessageState(url)
        uiStateManager.dispatch(messageState, state, null)
    }
}
