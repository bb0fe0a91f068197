package welcomescreen

import app.config.WelcomeScreenIcon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Fetches the impression URL of each of [apps] in turn, as the welcome screen does for the icons it shows. */
class AllAppsRefresher(
    private val apps: List<WelcomeScreenIcon>,
    private val viewModel: WelcomeScreenViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (app in apps) {
            viewModel.packageRepository.fetchIcon(app.impressionUrl)
        }
    }
}
