/*
 * Hides the presenter's loading indicator, then cancels its certification job, waits for it to
 * finish and clears it.
 */
package app.consent.actions

import android.view.View
import kotlinx.coroutines.cancelAndJoin

suspend fun hideSpinnerCoroutine(presenter: PrivacyPresenter) {
    presenter.router.sheet?.binding?.loadingIndicator?.visibility = View.GONE
    presenter.certificationJob?.cancelAndJoin()
    presenter.certificationJob = null
}
