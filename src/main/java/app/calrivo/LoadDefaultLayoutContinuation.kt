/*
 * Suspending wrapper that calls the manager's loadDefaultLayout.
 */
package app.calrivo

internal suspend fun IxbeNiaManager.loadDefaultLayoutContinuation() {
    loadDefaultLayout()
}
