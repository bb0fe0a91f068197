/*
 * On invoke, wraps title and url in a LinkOption and dispatches it with the presenter to the state
 * machine.
 */
package app.consent.actions

import ui.state.StateMachine

data class HowToPlayOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val title: String,
    val url: String
) : Callback2 {
    override fun invoke() {
        val linkOption = LinkOption(title, url)
        uiStateManager.dispatch(linkOption, state, null)
    }
}
