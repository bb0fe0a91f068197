package app.appcheck

import app.auth2.fetchMagnetLink
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tracking.InstallTracker

/**
 * Showing a news creative: fetches the install link of the advertised app [appId] into the
 * creative that [tracker] follows. [completion] is the caller's, null when it launches the job.
 */
class PackageCheckJob(
    private val checker: PackageStatusChecker,
    private val appId: String,
    private val tracker: InstallTracker,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checker.fetchMagnetLink(appId, tracker)
}
