/*
 * On invoke, wraps title (which may be null), url and externalUrl in a LinkItem and dispatches it
 * with the presenter.
 */
package app.consent.actions

import ui.state.StateMachine

data class ChildSafeOnClickListener(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter,
    val title: String?,
    val url: String,
    val externalUrl: String
) : Callback2 {
    override fun invoke() {
        val linkItem = LinkItem(title, url, externalUrl)
        uiStateManager.dispatch(linkItem, state, null)
    }
}
