package app.lifecycle2

/**
 * Calls [action] for each element of a copy of the list. The copy is taken while holding the
 * list's monitor; [action] itself runs with the monitor released.
 */
fun List<Any?>.forEachSynchronized(action: (Any?) -> Unit) {
    // Working on a copy lets action add to or remove from this list without
    // ConcurrentModificationException and without holding the lock.
    val tmp = synchronized(this) { toList() }
    tmp.forEach { action(it) }
}

/**
 * Appends item unconditionally if onlyIfAbsent == false, or only if it is not already
 * present. The check and the append happen under the same monitor.
 */
fun MutableList<Any?>.addSynchronized(item: Any?, onlyIfAbsent: Boolean = true) {
    synchronized(this) {
        // Presence is judged by equals, so equal items count as duplicates.
        if (!onlyIfAbsent || item !in this) {
            add(item)
        }
    }
}

/** Removes item from the list under the same monitor. */
fun MutableList<Any?>.removeSynchronized(item: Any?) {
    synchronized(this) {
        remove(item)
    }
}

/**
 * Replaces the full content of the list with the contents of items: clear() and addAll(items)
 * run under the list's monitor.
 */
fun ArrayList<Any?>.replaceAllSynchronized(items: List<Any?>) {
    synchronized(this) {
        clear()
        addAll(items)
    }
}
