/*
 * Invoking it wraps the stored url in a LabelState and dispatches that with the presenter, passing
 * null last.
 */
package app.consent.actions

import ui.state.StateMachine

data class PrivacyPolicyOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val url: String
) : Callback2 {
    override operator fun invoke() {
        uiStateManager.dispatch(LabelState(url), state, null)
    }
}
