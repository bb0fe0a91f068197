package app.calrivo

import app.banner2.ObstructionsAccess

internal suspend fun IxbeNiaManager.collectLayoutState() {
    // This suspends for as long as the safe-area flow keeps emitting.
    ObstructionsAccess.forActivity(this.getActivity())
        .getSafeAreaFlow()
        .collect(LayoutStateCollector(this))
}
