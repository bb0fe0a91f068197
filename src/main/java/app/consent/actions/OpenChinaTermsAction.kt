package app.consent.actions

import ui.state.StateMachine

data class OpenChinaTermsAction(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    /**
     * Shown on China builds only, where the terms state opens the bundled terms page.
     */
    override operator fun invoke() {
        uiStateManager.dispatch(MessageState(""), state, null)
    }
}
