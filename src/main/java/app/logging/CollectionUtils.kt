/*
 * Guards shared lists by locking on the list itself, both when adding an element and when copying
 * it for iteration.
 */
package app.logging

object CollectionUtils {

    // ───────────── Helper – safe iteration ───────────
    fun <T> forEachSafe(action: (T) -> Any?, list: List<T>) {
        // The action runs on this copy without holding the lock, so later changes to the list
        // don't affect this pass.
        val snapshot = synchronized(list) { list.toList() }
        snapshot.forEach { action(it) }        // snapshot → safe iteration
    }

    // ────────────  listeners helpers ───────────────────
    fun <T> MutableList<T>.addSynchronized(element: T, ignoreDuplicates: Boolean = true) {
        synchronized(this) {
            if (!ignoreDuplicates || !this.contains(element)) {
                this.add(element)
            }
        }
    }
}
