/*
 * Each invocation builds a new WebViewAction from title, url and externalUrl, in that order, and
 * dispatches it with the presenter to the state machine.
 */
package app.consent.actions

import ui.state.StateMachine

data class PrivoOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val title: String,
    val url: String,
    val externalUrl: String
) : Callback2 {
    override operator fun invoke() {
        val action = WebViewAction(title, url, externalUrl)
        uiStateManager.dispatch(action, state, null)
    }
}
