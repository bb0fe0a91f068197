package app.consent.actions

import ui.state.StateMachine

data class OpenChinaPolicyAction(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    /**
     * Shown on China builds only, where the privacy state opens the bundled policy page.
     */
    override operator fun invoke() {
        uiStateManager.dispatch(LabelState(""), state, null)
    }
}
