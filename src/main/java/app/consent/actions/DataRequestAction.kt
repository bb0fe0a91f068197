package app.consent.actions

import ui.state.StateMachine

data class DataRequestAction(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    /**
     * Each click dispatches a new SettingsOption for this presenter, with no extra argument.
     */
    override operator fun invoke() {
        uiStateManager.dispatch(SettingsOption(), state, null)
    }
}
