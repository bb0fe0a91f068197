package queue

import java.util.LinkedList

/**
 * The UI operations that wait while a popup is in transition (up to [capacity]; [fair] as for a lock's
 * ordering); flush runs what waits, in order, and empties the queue.
 */
class OperationQueue(val capacity: Int, val fair: Boolean) {
    @JvmField
    var popupInTransition: LinkedList<Any> = LinkedList()

    fun flush() {
        val waiting = synchronized(this) {
            val copy = ArrayList(popupInTransition)
            popupInTransition.clear()
            copy
        }
        for (operation in waiting) {
            (operation as Runnable).run()
        }
    }
}
