/*
 * On invoke, wraps url in a SubtitleState and dispatches it with the presenter to the state
 * machine.
 */
package app.consent.actions

import ui.state.StateMachine

data class MoreInfoAboutInterestBasedAdsOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val url: String
) : Callback2 {
    override fun invoke() {
        val subtitleState = SubtitleState(url)
        uiStateManager.dispatch(subtitleState, state, null)
    }
}
