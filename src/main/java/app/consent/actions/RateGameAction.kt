package app.consent.actions

import app.review.InAppReviewPrompt
import ui.state.StateMachine

data class RateGameAction(
    val uiStateManager: StateMachine,
    val state: PrivacyPresenter
) : Callback2 {
    /**
     * Asks the store for the in-app review, which checks the store and the rating consent itself.
     */
    override operator fun invoke() {
        InAppReviewPrompt(state.activity).requestReview()
    }
}
