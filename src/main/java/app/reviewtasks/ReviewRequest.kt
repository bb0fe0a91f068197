package app.reviewtasks

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import javax.inject.Provider

/** Asks the store's review manager for a review flow each time it is asked for one. */
class ReviewRequest(private val reviewManager: ReviewManager) : Provider<Task<ReviewInfo>> {
    override fun get(): Task<ReviewInfo> = reviewManager.requestReviewFlow()
}
