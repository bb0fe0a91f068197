package app.review

import org.slf4j.MarkerFactory
import app.ads10.GameActivityBase
import app.compliance.scanner.EnvironmentInfo2
import app.reviewtasks.ReviewRequest
import app.services2.ComponentHolder
import com.google.android.play.core.review.ReviewManagerFactory as d_2
internal class InAppReviewPrompt(
    val activity: GameActivityBase
) {

    private val logMarker = MarkerFactory.getMarker("FriendsInAppReview")

    /** Whether the prompt may not be offered: the compliance part does not allow "RATE_APP". */
    val disabled: Boolean
        get() = !activity.complianceManager.hasConsent("RATE_APP")

    /** The rate-us prompt under the name the main scene's state shows it by. */
    fun show() = requestReview()

    /**
     * Starts the review request on "googleplay" builds when "RATE_APP" is allowed.
     */
    fun requestReview() {
        // The cast throws ClassCastException when the session is not an EnvironmentInfo2.
        val info = ComponentHolder.getEnvInfo() as EnvironmentInfo2
        val target = info.context.getString(R.string.debug_packaging_sdk_store)

        // Any other store value returns before consent is checked or a review is requested.
        if (target != "googleplay") {
            return
        }

        if (activity.complianceManager.hasConsent("RATE_APP")) {
            val reviewManager = d_2.create(activity.applicationContext)

            // The store's review flow: once it is granted, the review card is shown over the game.
            val request = dagger.internal.DoubleCheck.provider(ReviewRequest(reviewManager)).get() as com.google.android.gms.tasks.Task<com.google.android.play.core.review.ReviewInfo>
            request.addOnCompleteListener { if (it.isSuccessful) reviewManager.launchReviewFlow(activity, it.result) }
        }
    }

}
