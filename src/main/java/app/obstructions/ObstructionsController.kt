package app.obstructions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.banner2.SafeArea as ObstructionArea
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ObstructionsController(
    private val obstructions: ObstructionsProvider,
    private val activity: FragmentActivity,
    private val onObstructionsChanged: (ObstructionArea) -> Any?,
) {
    var job: Job? = null

    /** One safe-area change, handed on as the collector in [start] does. */
    fun onSafeAreaChanged(area: ObstructionArea) = onObstructionsChanged(area)

    @Suppress("IgnorableReturnValue")
    fun start() {
        // A second call throws IllegalStateException until the owner cancels and clears job.
        check(job == null)
        job =
            activity.lifecycleScope.launch {
                obstructions.safeAreaFlow
                    .collect { onObstructionsChanged(it) }
            }
    }
}
