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
fun <T> MutableList<T>.addSynchronized(item: T, onlyIfAbsent: Boolean = true) {
    synchronized(this) {
        // Presence is judged by equals, so equal items count as duplicates.
        if (!onlyIfAbsent || item !in this) {
            add(item)
        }
    }
}

/** Removes item from the list under the same monitor. */
fun <T> MutableList<T>.removeSynchronized(item: T) {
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

/** The static form of replaceAllSynchronized, for callers that pass the list as an argument. */
fun <T> replaceAllSynchronized(list: MutableList<T>, items: List<T>) {
    synchronized(list) {
        list.clear()
        list.addAll(items)
    }
}

/**
 * The list helpers above as static calls, for callers that pass the list as an argument.
 */
object SynchronizedListUtils {

    @JvmStatic
    fun <T> addSynchronized(list: MutableList<T>, item: T) = list.addSynchronized(item)

    @JvmStatic
    fun <T> removeSynchronized(list: MutableList<T>, item: T) = list.removeSynchronized(item)

    @JvmStatic
    fun forEachSynchronized(action: (Any?) -> Any?, list: List<*>) = list.forEachSynchronized { action(it) }

    /** Runs [action] on each element, as forEachSynchronized does (on a copy taken under the list's monitor). */
    @JvmStatic
    fun runSynchronized(action: (Any?) -> Any?, list: List<*>) = forEachSynchronized(action, list)
}
