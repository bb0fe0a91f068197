package app.calrivo

import app.banner2.ObstructionsAccess
import kotlinx.coroutines.CoroutineScope

internal suspend fun IxbeNiaManager.collectLayoutState() {
    // This suspends for as long as the safe-area flow keeps emitting.
    ObstructionsAccess.forActivity(this.getActivity())
        .safeAreaFlow
        .collect(LayoutStateCollector(this))
}

/** The game wall fragment's layout job: collects the safe-area state for the manager's layout. */
internal fun IxbeNiaLayoutContinuation(manager: IxbeNiaManager): suspend CoroutineScope.() -> Unit =
    { manager.collectLayoutState() }
