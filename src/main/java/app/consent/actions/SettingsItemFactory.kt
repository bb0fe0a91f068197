/*
 * Builds a single LinkButtonItem row whose click goes to a ManageConsentOnClickListener sharing
 * this factory's state machine and presenter; the two getters just return the constructor values.
 */
package app.consent.actions

import android.content.Context
import ui.state.StateMachine

class SettingsItemFactory(
    val context: Context,
    val state: PrivacyPresenter,
    val uiStateManager: StateMachine
) {
    val presenter: PrivacyPresenter get() = state

    val stateManager: StateMachine get() = uiStateManager

    /** The first row of the interest-based ads screen. */
    fun createDefaultItem(): ListItem.LinkButtonItem = buildItem()

    /**
     * R.id.manage_consent_text_id is passed as both the first and the last constructor argument.
     */
    fun buildItem(): ListItem.LinkButtonItem {
        val text = context.getString(R.string.disc_manage_consent)
        val listener = ManageConsentOnClickListener(uiStateManager,state)
        val id = R.id.manage_consent_text_id
        return ListItem.LinkButtonItem(id, text, listener, id)
    }
}
